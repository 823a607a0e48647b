package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

/**
 * 响应“回车”
 * @see com.DalteTix.regsninputcompanlyname
 */
final class CompanyNameEnterKeyListener implements View.OnKeyListener {
	/** 指向上层activity */
	private regsninputcompanlyname activity;

	/**
	 * @param activity 上层activity
	 */
	CompanyNameEnterKeyListener(regsninputcompanlyname activity) {
		this.activity = activity;
	}
	
	/**
	 * 当按下一个键时执行
	 */
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean ret = false;
		// Confirm runs on ACTION_DOWN only, so once per press. The Enter key-up is returned as
		// unhandled.
		if (KeyEvent.ACTION_DOWN == event.getAction() && KeyEvent.KEYCODE_ENTER == keyCode) {
			ret = true;
			activity.saveCompanyInfo();
		}
		return ret;
	}
		
}
