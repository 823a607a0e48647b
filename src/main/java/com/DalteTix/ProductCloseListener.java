/*
 * Closes the add-product screen without setting a result, so the caller receives the default
 * cancelled result.
 */
package com.DalteTix;

import android.view.View;

final class ProductCloseListener implements View.OnClickListener {
	private table_dc_addproduct activity;
	ProductCloseListener(table_dc_addproduct act)
	{
		activity = act;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
