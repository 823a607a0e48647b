/*
 * Returns from the add-product screen with result code 12 and RETURNHAVESHOWLIST set to 1. This
 * lets the caller tell this exit apart from the close button, which sets no result.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

final class ProductReturnListener implements View.OnClickListener {
	private table_dc_addproduct activity;
	ProductReturnListener(table_dc_addproduct act)
	{
		activity = act;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("RETURNHAVESHOWLIST", 1);
		activity.setResult(12, intent);
		activity.finish();
	}
}
