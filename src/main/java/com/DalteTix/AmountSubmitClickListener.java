/*
 * Button listener that submits the amount by calling the static product_dc_center.submitAmount
 * with the activity passed at construction.
 */
package com.DalteTix;

import android.view.View;

final class AmountSubmitClickListener implements View.OnClickListener {

	private product_dc_center activity;

	AmountSubmitClickListener(product_dc_center activity) {
		this.activity = activity;
	}

	/**
	 * Same as pressing Enter in EnterKeyListener.
	 */
	public final void onClick(View view) {
		product_dc_center.submitAmount(activity);
	}

}
