/*
 * Runnable that calls VoiceController.handleVoiceCommand with the stored activity, null for both
 * middle arguments, and command 10000.
 */
package com.jalveren.gamesdk.controller;

import android.app.Activity;

final class WxLoginVoiceInitTask implements Runnable
{
	WxLoginVoiceInitTask(LoginController loginManager, Activity activity)
	{
		this.loginManager = loginManager;
		this.activity = activity;
	}

	public final void run()
	{
		VoiceController.getInstance().handleVoiceCommand(this.activity, null, null, 10000);
	}

	final LoginController loginManager;
	final Activity activity;
}
