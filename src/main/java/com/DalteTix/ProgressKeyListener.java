/*
 * Key listener for the progress dialog that consumes the Back key, so Back cannot close it; every
 * other key returns false and gets the dialog's default handling.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressKeyListener implements DialogInterface.OnKeyListener {
	private SyncClickListener holder;

	ProgressKeyListener(SyncClickListener syncClickListener) {
		holder = syncClickListener;
	}

	public final boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
