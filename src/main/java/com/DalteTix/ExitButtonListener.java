/*
 * Shows a quit confirmation from the login form. The confirm button runs LoginExitConfirmListener,
 * which receives this listener so it can reach activity.
 */
package com.DalteTix;

import android.view.View;

/**
 * Asks whether to quit; the confirm button exits the program.
 */
final class ExitButtonListener implements View.OnClickListener {
	loginform activity;

	ExitButtonListener(loginform loginform) {
		activity = loginform;
	}

	public final void onClick(View view) {
		loginform.buildAlertDialog(activity, "提示", "您是否真的要退出程序?")
				.setPositiveButton("确定", new LoginExitConfirmListener(this)).show();
	}
}
