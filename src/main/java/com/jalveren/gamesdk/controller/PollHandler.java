/*
 * Calls GCloudVoiceEngine.Poll on the handler's thread for each message whose what is 1, as sent
 * by PollTimerTask; other messages are ignored.
 */
package com.jalveren.gamesdk.controller;

import android.os.Handler;
import android.os.Message;

import com.tencent.gcloud.voice.GCloudVoiceEngine;

final class PollHandler extends Handler
{
  PollHandler(VoiceController owner)
  {
    this.owner = owner;
  }

  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
      case 1:
        GCloudVoiceEngine.getInstance().Poll();
    }
    
  }

  final VoiceController owner;
}
