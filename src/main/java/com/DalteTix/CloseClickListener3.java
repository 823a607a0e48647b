package com.DalteTix;

import android.view.View;

final class CloseClickListener3 implements View.OnClickListener {

	private product_info_set_bitmapselect activity;

	CloseClickListener3(product_info_set_bitmapselect activity) {
		this.activity = activity;
	}

	/**
	 * Closes the activity without setting a result.
	 */
	public final void onClick(View view) {
		activity.finish();
	}

}
