/*
 * Dialog handler bound to a table_dc_jz checkout screen. Pressing it finishes the screen and
 * nothing else, whatever button index is passed.
 */
package com.DalteTix;

import android.content.DialogInterface;

/**
 * Gives up printing and closes the checkout screen. The order is already settled.
 */
final class PrintCancelListener implements DialogInterface.OnClickListener {
	private table_dc_jz activity;
	PrintCancelListener(table_dc_jz activity1){
		activity=activity1;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
