/*
 * Click handler holding one product_dc_list. The clicked view is ignored and the activity's list
 * state is left as it was.
 */
package com.DalteTix;

import android.view.View;

/**
 * Closes product_dc_list and does nothing else.
 */
final class ProductListCloseListener implements View.OnClickListener {
	private product_dc_list activity;
	ProductListCloseListener(product_dc_list activity1){
		activity=activity1;
	}
	@Override
	public final void onClick(View v){
		activity.finish();
	}
}
