/*
 * Closes the product_info_list screen by calling finish on the activity given to the constructor.
 */
package com.DalteTix;

import android.view.View;
import android.view.View.OnClickListener;

final class ProductCloseClickListener implements OnClickListener {
	
	private product_info_list productListActivity;

	ProductCloseClickListener(product_info_list activity) {
		this.productListActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.productListActivity.finish();
	}
}
