/*
 * Keeps the product screen's selectedCategoryId in step with the category spinner, using
 * categoryIds as a parallel array of ids.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
	private product_info_set activity;

	CategorySpinnerListener(product_info_set activity) {
		this.activity = activity;
	}

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long arg3) {
        // Assumes categoryIds holds one id per spinner item in the same order, so position 2 picks
        // categoryIds[2].
        this.activity.selectedCategoryId = this.activity.categoryIds[position];
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {
    }
}
