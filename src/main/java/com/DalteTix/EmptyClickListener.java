/*
 * Dialog button listener whose click handler does nothing, for buttons that need no action.
 */
package com.DalteTix;

import android.content.DialogInterface;

public final class EmptyClickListener implements
		android.content.DialogInterface.OnClickListener {
	public EmptyClickListener() {
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
