package com.DalteTix;

import android.content.DialogInterface;

final class EmptyClickListener implements
		android.content.DialogInterface.OnClickListener {
	EmptyClickListener() {
	}

	/**
	 * Button handler with no action, so the dialog just closes.
	 */
	public final void onClick(DialogInterface dialog, int which) {
	}
}
