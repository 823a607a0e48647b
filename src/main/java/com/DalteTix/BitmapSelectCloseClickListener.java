/*
 * Close button for the picture-picker screen. A tap ends product_info_set_bitmapselect and returns
 * to whatever started it.
 */
package com.DalteTix;

import android.view.View;

final class BitmapSelectCloseClickListener implements View.OnClickListener {

	private product_info_set_bitmapselect activity;

	BitmapSelectCloseClickListener(product_info_set_bitmapselect activity) {
		this.activity = activity;
	}

	/**
	 * Closes the activity without setting a result.
	 */
	public final void onClick(View view) {
		activity.finish();
	}

}
