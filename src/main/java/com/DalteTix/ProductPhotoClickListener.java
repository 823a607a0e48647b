/*
 * Handles the photo button of the product editor: it requires a product number, then opens the
 * camera screen with that number.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ProductPhotoClickListener implements View.OnClickListener {
	private product_info_set activity;
	ProductPhotoClickListener(product_info_set act)
	{
		activity = act;
	}
	@Override
	public final void onClick(View v) {
		// With no product number entered, it shows a toast and selects all text on next focus
		// instead of opening the camera.
		if (activity.prodNoInput.getText().toString().length() <= 0) {
			Toast.makeText(activity, "请输入菜品号!", Toast.LENGTH_SHORT).show();
			activity.prodNoInput.setSelectAllOnFocus(true);
		} else {
			Intent it = new Intent(activity.getApplicationContext(), product_info_set_get_photsfromcamera.class);
			// The camera screen receives the number under the PRODNO key. Request code 0 is what
			// the caller's result handler will see.
			it.putExtra("PRODNO", activity.prodNoInput.getText().toString());
			activity.startActivityForResult(it, 0);
		}
	}
}
