/*
 * Opens product_info_set with ProdNO set to an empty string and request code 0. It then resets
 * product_info_list.selectedPosition to -1 so no earlier row remains selected.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class ProductAddClickListener implements OnClickListener {
	
	private product_info_list productListActivity;

	ProductAddClickListener(product_info_list activity) {
		this.productListActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.productListActivity.getApplicationContext(), product_info_set.class);
		   intent.putExtra("ProdNO", "");
		   this.productListActivity.startActivityForResult(intent, 0);
		   this.productListActivity.selectedPosition = -1;
	}
}
