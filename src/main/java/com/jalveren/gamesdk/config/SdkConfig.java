/*
 * Holds the SDK's server address, app credentials, channel, platform, device and package settings
 * as public mutable fields on one lazily created, process-wide instance. Callers reach it through
 * getInstance and read or write the fields directly.
 */
package com.jalveren.gamesdk.config;

import android.content.Context;

import com.jalveren.gamesdk.activity.FYActivity;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * <p>
 * SDK配置中心
 * </p>
 */
public final class SdkConfig
{
  public String                  serverUrl;

  public String                  appKey;

  public String                  appSecret;

  private static SdkConfig       instance         = null;

  /** SDK内部用的Context */
  private Context                context          = (FYActivity) Cocos2dxHelper.getActivity();

  public String                  channel;

  public int                     platform;

  public String                  deviceId;

  public String                  packageName;

  public String                  gameName;

  public String                  version;

  /**
   * Field initializers run during this constructor, so the first getInstance call casts the
   * current Cocos2dx activity to FYActivity. An activity of any other type throws
   * ClassCastException at that point.
   */
  private SdkConfig()
  {

  }

  /**
   * Synchronized, so concurrent first calls still create only one instance.
   */
  public static synchronized SdkConfig getInstance()
  {
    if(instance == null)
    {
      instance = new SdkConfig();
    }

    return instance;
  }
}
