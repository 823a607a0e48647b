/*
 * Finishes baseinfo_set_mainform_list when its exit button is clicked, with no result set.
 */
package com.DalteTix;

import android.view.View;

/**
 * 点退出
 * @see com.DalteTix.baseinfo_set_mainform_list
 */
final class FinishOnClickListener implements View.OnClickListener {
	/** 引用的activity */
	private baseinfo_set_mainform_list activity;
	
	FinishOnClickListener(baseinfo_set_mainform_list activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		 activity.finish();
	}
}
