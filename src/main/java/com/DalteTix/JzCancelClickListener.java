/*
 * Click handler bound to one table_dc_jz activity. A click only finishes that activity and leaves
 * the order data as it was.
 */
package com.DalteTix;

import android.view.View;

final class JzCancelClickListener implements View.OnClickListener {

	private table_dc_jz activity;

	JzCancelClickListener(table_dc_jz activity) {
		this.activity = activity;
	}

	/**
	 * Closes the checkout screen without settling the order.
	 */
	public final void onClick(View view) {
		activity.finish();
	}

}
