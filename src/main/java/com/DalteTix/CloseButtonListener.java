/*
 * Button handler that closes the product_dc_center screen.
 */
package com.DalteTix;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {

	private product_dc_center activity;

	CloseButtonListener(product_dc_center activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

}
