/*
 * Turns a posted message into the switch from the My_DalteTix activity to loginform. The
 * activity's timer field must be set before any message arrives, because it is cancelled
 * unconditionally.
 */
package com.DalteTix;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class OpenLoginHandler extends Handler {
	private My_DalteTix program;

	OpenLoginHandler(My_DalteTix my_DalteTix) {
		program = my_DalteTix;
	}

	/**
	 * Any message stops the timer, closes this activity and opens the login screen with request
	 * code 1.
	 */
	public final void handleMessage(Message message) {
		program.timer.cancel();
		program.finish();
		program.startActivityForResult(new Intent(program
				.getApplicationContext(), loginform.class), 1);
		super.handleMessage(message);
	}
}
