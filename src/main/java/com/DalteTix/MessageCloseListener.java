/*
 * Finishes showallmessageclass when its close button is clicked, returning to the previous
 * activity.
 */
package com.DalteTix;

import android.view.View;

/**
 * 关闭消息列表
 * @see com.DalteTix.showallmessageclass
 */
final class MessageCloseListener implements View.OnClickListener {
	/** 引用的activity */
	private showallmessageclass activity;

	/**
	 * @param activity 当前activity的引用
	 */
	MessageCloseListener(showallmessageclass activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
}
