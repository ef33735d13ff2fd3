/*
 * On each Timer run, posts a message with what 1 to owner.handler. This moves the voice engine
 * poll off the Timer thread and onto that handler's thread.
 */
package com.jalveren.gamesdk.controller;

import android.os.Message;

import java.util.TimerTask;

final class PollTimerTask extends TimerTask
{
  PollTimerTask(VoiceController owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    Message message = new Message();
    message.what = 1;
    this.owner.handler.sendMessage(message);
  }

  final VoiceController owner;
}
