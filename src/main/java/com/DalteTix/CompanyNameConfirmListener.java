package com.DalteTix;

import android.view.View;

/**
 * 公司名称输入Activity点击按钮时的响应
 * @see com.DalteTix.regsninputcompanlyname
 */
final class CompanyNameConfirmListener implements View.OnClickListener {
	/** 指向上层activity */
	private regsninputcompanlyname activity;

	/**
	 * @param activity 上层activity
	 */
	CompanyNameConfirmListener(regsninputcompanlyname activity) {
		this.activity = activity;
	}
	
	/**
	 * 点击按钮时执行
	 */
	public final void onClick(View v) {
		// Uses the same saveCompanyInfo routine as the Enter key listener, so the button and Enter
		// behave alike.
		activity.saveCompanyInfo();
	}
}
