/*
 * Dialog button handler that closes the product_dc_center screen; which button was pressed is
 * ignored.
 */
package com.DalteTix;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	private product_dc_center activity;

	CancelDialogListener(product_dc_center activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
