/*
 * Part of keeping loginform's update dialog open. Back is swallowed here, while
 * UpdateProgressCancelListener and UpdateProgressDismissListener handle the closes that still
 * happen.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.view.KeyEvent;

//屏蔽返回键
final class UpdateProgressKeyListener implements DialogInterface.OnKeyListener {
	private loginform login;

	UpdateProgressKeyListener(loginform loginform) {
		login = loginform;
	}

	/**
	 * Returning true for the back key consumes it, so the dialog cannot be closed that way. Other
	 * keys pass on.
	 */
	public final boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
