/*
 * Consumes the Back key on the sync progress dialog so Back cannot close it; every other key is
 * returned as unhandled.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	private StartSyncListener owner;

	BackKeyListener(StartSyncListener startSyncListener) {
		owner = startSyncListener;
	}

	public final boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
}
