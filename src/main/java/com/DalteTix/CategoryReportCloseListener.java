/*
 * Click handler holding the report_search_category screen so that its button can end that
 * activity. No result or state is passed back.
 */
package com.DalteTix;

import android.view.View;

/**
 * Return button for the category report screen; it only finishes the activity.
 */
final class CategoryReportCloseListener implements View.OnClickListener {
	private report_search_category activity;
	CategoryReportCloseListener(report_search_category instance) {
		this.activity=instance;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
