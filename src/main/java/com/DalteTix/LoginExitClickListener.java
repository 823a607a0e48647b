/*
 * Dialog button handler tied to one loginform. The work is done by the static
 * loginform.exitApplication, which receives that form.
 */
package com.DalteTix;

import android.content.DialogInterface;

final class LoginExitClickListener implements DialogInterface.OnClickListener {
	private loginform login;

	LoginExitClickListener(loginform loginform) {
		login = loginform;
	}

	/**
	 * Calls exitApplication whichever button index was pressed.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		loginform.exitApplication(login);
	}
}
