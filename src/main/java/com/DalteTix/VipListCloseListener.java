package com.DalteTix;

import android.view.View;

/**
 * 关闭会员列表Activity
 * @see com.DalteTix.vip_table_info_list
 */
final class VipListCloseListener implements View.OnClickListener {
	/** 指向调用它的activity */
	private vip_table_info_list list;

	/**
	 * 构造函数
	 * @param list 当前activity的引用
	 */
	VipListCloseListener(vip_table_info_list list) {
		this.list = list;
	}

	/**
	 * 当点击关闭按钮时执行
	 */
	public final void onClick(View v) {
		// Only finishes the member list; its selection and cursor are left untouched.
		list.finish();
	}
}
