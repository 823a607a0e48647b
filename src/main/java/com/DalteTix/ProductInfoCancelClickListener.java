/*
 * Click handler bound to a product_info_set screen. Any click finishes it, so values typed there
 * are dropped.
 */
package com.DalteTix;

import android.view.View;

final class ProductInfoCancelClickListener implements View.OnClickListener {
	private product_info_set activity;

	ProductInfoCancelClickListener(product_info_set activity) {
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
