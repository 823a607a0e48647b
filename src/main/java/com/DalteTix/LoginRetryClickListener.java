package com.DalteTix;

import android.content.DialogInterface;

final class LoginRetryClickListener implements DialogInterface.OnClickListener {
	private loginform login;

	LoginRetryClickListener(loginform loginform) {
		login = loginform;
	}

	/**
	 * Calls exitApplication whichever button index was pressed.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		loginform.exitApplication(login);
	}
}
