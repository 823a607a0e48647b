/*
 * Dialog button handler whose click does nothing, so pressing the button only lets the dialog
 * close.
 */
package com.DalteTix;

import android.content.DialogInterface;

final class EmptyDialogListener implements  android.content.DialogInterface.OnClickListener {
	private product_dc_list activity;
	EmptyDialogListener(product_dc_list activity1){
		activity=activity1;
	}
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
