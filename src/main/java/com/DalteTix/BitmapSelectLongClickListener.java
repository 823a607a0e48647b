/*
 * A long press toggles the category gallery between shown and gone, then gives the product grid a
 * new BitmapSelectAdapter built from the activity.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class BitmapSelectLongClickListener implements AdapterView.OnItemLongClickListener {

	private product_info_set_bitmapselect activity;

	BitmapSelectLongClickListener(product_info_set_bitmapselect activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		if (activity.categoryGallery.getVisibility() == View.GONE) {
			activity.categoryGallery.setVisibility(View.VISIBLE);
		} else {
			activity.categoryGallery.setVisibility(View.GONE);
		}

		activity.productGrid.setAdapter(new BitmapSelectAdapter(activity));

		// Returning false reports the long press as not consumed.
		return false;
	}

}
