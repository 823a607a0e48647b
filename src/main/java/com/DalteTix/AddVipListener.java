/*
 * Opens vip_table_info_set for a new member through startActivityForResult with request code 0,
 * and resets the list's selectedPosition to -1.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

/**
 * 增加一个新的会员信息
 * @see com.DalteTix.vip_table_info_list
 */
final class AddVipListener implements View.OnClickListener {
	/** 指向调用它的activity */
	private vip_table_info_list list;

	/**
	 * 构造函数
	 * @param vipTableInfoList 当前activity的引用
	 */
	AddVipListener(vip_table_info_list vipTableInfoList) {
		list = vipTableInfoList;
	}

	/**
	 * 当点击新增按钮时执行
	 */
	public final void onClick(View v) {
		Intent vipTableInfoIntent;
		vipTableInfoIntent = new Intent(list.getApplicationContext(),
				vip_table_info_set.class);
		// An empty VipCode marks a new member, whereas EditVipListener passes the VipCode of the
		// selected row.
		vipTableInfoIntent.putExtra("VipCode", "");
		list.startActivityForResult(vipTableInfoIntent, 0);
		list.selectedPosition = -1;
	}
}
