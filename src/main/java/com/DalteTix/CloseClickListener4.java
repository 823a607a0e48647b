package com.DalteTix;

import android.view.View;

final class CloseClickListener4 implements View.OnClickListener {
	private product_info_set activity;

	CloseClickListener4(product_info_set activity) {
		this.activity = activity;
	}

	/**
	 * Closes the product screen without saving.
	 */
	@Override
	public final void onClick(View view) {
        this.activity.finish();
    }
}
