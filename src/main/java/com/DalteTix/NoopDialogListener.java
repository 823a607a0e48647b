/*
 * Dialog button handler with an empty body, so pressing the button only closes the dialog.
 */
package com.DalteTix;

import android.content.DialogInterface;

final class NoopDialogListener implements DialogInterface.OnClickListener {

	private product_dc_list activity;

	NoopDialogListener(product_dc_list activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {

	}

}
