/*
 * Timer task whose every run posts a message with what = 1 to the main program's handler, handing
 * each tick from the timer thread to that handler.
 */
package com.DalteTix;

import android.os.Message;

import java.util.TimerTask;

final class TickTask extends TimerTask {
	private My_DalteTix program;

	TickTask(My_DalteTix my_DalteTix) {
		program = my_DalteTix;
	}

	public final void run() {
		Message message = new Message();
		message.what = 1;
		program.handler.sendMessage(message);
	}
}
