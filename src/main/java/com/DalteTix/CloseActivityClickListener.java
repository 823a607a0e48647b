/*
 * Click listener that finishes the baseinfo_set_mainform activity it was built with, closing that
 * screen.
 */
package com.DalteTix;

import android.view.View;

final class CloseActivityClickListener implements View.OnClickListener {
	private baseinfo_set_mainform activity;
	CloseActivityClickListener(baseinfo_set_mainform instance) {
		this.activity=instance;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
