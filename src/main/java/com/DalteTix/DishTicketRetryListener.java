/*
 * Retries a dish ticket print when the dialog button is pressed. It passes the activity's
 * PendingName, PendingAmount, PendingPrintType and PendingRequest to printDishTicket unchanged and
 * ignores which button was used.
 */
package com.DalteTix;

import android.content.DialogInterface;

/**
 * Prints using the Pending* fields of the activity. These must be set before this dialog is shown.
 */
final class DishTicketRetryListener implements  android.content.DialogInterface.OnClickListener {
	private product_dc_list activity;
	DishTicketRetryListener(product_dc_list activity1){
		activity=activity1;
	}
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.printDishTicket(activity.PendingName,activity.PendingAmount,activity.PendingPrintType,activity.PendingRequest);
	}
}
