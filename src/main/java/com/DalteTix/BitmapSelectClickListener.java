/*
 * Returns the tapped image to the caller. The tapped position's entry in imageFiles goes into the
 * result intent as the string extra FileName, with result code 12, and the activity then closes.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class BitmapSelectClickListener implements AdapterView.OnItemClickListener {

	private product_info_set_bitmapselect activity;

	BitmapSelectClickListener(product_info_set_bitmapselect activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("FileName", activity.imageFiles[position].toString());
		activity.setResult(12, intent);
		activity.finish();
	}

}
