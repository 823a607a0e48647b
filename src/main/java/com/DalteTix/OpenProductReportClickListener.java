/*
 * Click listener that starts report_search_product from a baseinfo_set_mainform activity without
 * finishing it, so the caller stays on the back stack.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

final class OpenProductReportClickListener implements View.OnClickListener {
	private baseinfo_set_mainform activity;
	OpenProductReportClickListener(baseinfo_set_mainform instance) {
		this.activity=instance;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(),report_search_product.class);
		activity.startActivity(intent);
	}
}
