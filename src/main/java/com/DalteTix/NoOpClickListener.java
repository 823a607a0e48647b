/*
 * Dialog click listener with an empty handler; a button wired to it runs no code when clicked.
 */
package com.DalteTix;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog,
			int which) {
	}
}
