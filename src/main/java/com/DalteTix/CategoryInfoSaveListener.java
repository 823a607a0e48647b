/*
 * Click handler that forwards a button press to category_info_set.saveCategory, using only the
 * activity reference given to its constructor.
 */
package com.DalteTix;

import android.view.View;
import android.view.View.OnClickListener;

final class CategoryInfoSaveListener implements OnClickListener{
	
	private category_info_set categoryActivity;

	CategoryInfoSaveListener(category_info_set activity) {
		this.categoryActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Delegates to the save on category_info_set.
		this.categoryActivity.saveCategory();
		}
}
