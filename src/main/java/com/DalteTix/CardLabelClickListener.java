/*
 * Holds the table_dc_jz screen only to reach its bankInput field. No other state is read or
 * changed.
 */
package com.DalteTix;

import android.view.View;

final class CardLabelClickListener implements View.OnClickListener {

	private table_dc_jz activity;

	CardLabelClickListener(table_dc_jz activity) {
		this.activity = activity;
	}

	/**
	 * A tap on the card label moves focus to the card field beside it.
	 */
	public final void onClick(View view) {
		activity.bankInput.requestFocus();
	}

}
