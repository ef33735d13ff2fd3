package com.jalveren.gamesdk.controller;

import android.app.Activity;

final class LoginDelayTask implements Runnable
{
	LoginDelayTask(LoginController loginManager, Activity activity)
	{
		this.loginManager = loginManager;
		this.activity = activity;
	}

	public final void run()
	{
		RequestSender.getInstance().handleVoiceCommand(this.activity, null, null, 10000);
	}

	final LoginController loginManager;
	final Activity activity;
}
