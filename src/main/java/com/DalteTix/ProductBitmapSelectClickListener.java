/*
 * Launches the bitmap selection screen from the product form for a result with request code 0.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

final class ProductBitmapSelectClickListener implements View.OnClickListener {
	private product_info_set activity;

	ProductBitmapSelectClickListener(product_info_set activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
        Intent intent = new Intent(this.activity.getApplicationContext(), product_info_set_bitmapselect.class);
        this.activity.startActivityForResult(intent, 0);
    }
}
