package com.DalteTix;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {

	private product_dc_center activity;

	SearchButtonClickListener(product_dc_center activity) {
		this.activity = activity;
	}

	/**
	 * Same as pressing Enter in EnterKeyListener.
	 */
	public final void onClick(View view) {
		product_dc_center.submitAmount(activity);
	}

}
