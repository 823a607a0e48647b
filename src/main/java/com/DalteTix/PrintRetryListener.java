/*
 * Retry handler for the bill print. It calls the static table_dc_jz.printBill again with the
 * cashReceived and cardAmount fields of the same activity.
 */
package com.DalteTix;

import android.content.DialogInterface;

/**
 * Prints the bill again with the amounts printBill kept on the activity.
 */
final class PrintRetryListener implements DialogInterface.OnClickListener {
	private table_dc_jz activity;
	PrintRetryListener(table_dc_jz activity1){
		activity=activity1;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		table_dc_jz.printBill(activity, activity.cashReceived, activity.cardAmount);
	}
}
