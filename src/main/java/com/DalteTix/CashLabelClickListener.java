/*
 * Holds the table_dc_jz screen only to reach cashInput. A tap changes focus and nothing else.
 */
package com.DalteTix;

import android.view.View;

final class CashLabelClickListener implements View.OnClickListener {

	private table_dc_jz activity;

	CashLabelClickListener(table_dc_jz activity) {
		this.activity = activity;
	}

	/**
	 * A tap on the cash label moves focus to the cash field beside it.
	 */
	public final void onClick(View view) {
		activity.cashInput.requestFocus();
	}

}
