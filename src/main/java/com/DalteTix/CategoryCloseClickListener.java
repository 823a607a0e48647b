/*
 * Click handler that closes the category_info_set screen it was given by finishing that activity.
 */
package com.DalteTix;

import android.view.View;

final class CategoryCloseClickListener implements View.OnClickListener {
	private category_info_set category;

	CategoryCloseClickListener(category_info_set category_info_set) {
		category = category_info_set;
	}

	public final void onClick(View view) {
		category.finish();
	}
}
