package com.DalteTix;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

	private product_dc_center activity;

	ConfirmDialogListener(product_dc_center activity) {
		this.activity = activity;
	}

	/**
	 * pendingName, pendingNewAmount and pendingOldAmount must be set on the activity before this dialog
	 * is shown.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		activity.printOrder(activity.pendingName, activity.pendingNewAmount, activity.pendingOldAmount);
	}
}
