/*
 * Finishes config_info_set when its close button is clicked, sets no result and returns to the
 * previous activity.
 */
package com.DalteTix;

import android.view.View;

/**
 * 设备配置Activity关闭，直接退回上一Activity
 * @see com.DalteTix.config_info_set
 */
final class ConfigCloseListener implements View.OnClickListener {
	/** 引用的activity */
	private config_info_set activity;

	/**
	 * @param activity 当前activity的引用
	 */
	ConfigCloseListener(config_info_set activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
}
