/*
 * Opens vip_table_info_set for the selected member, passing the VipCode read from the list's
 * memberCursor, or shows a toast when nothing is selected.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 用于修改一个已经存在的会员信息
 * @see com.DalteTix.vip_table_info_list
 */
final class EditVipListener implements View.OnClickListener {
	/** 指向调用它的activity */
	private vip_table_info_list list;

	/**
	 * 构造函数
	 * @param list 当前activity的引用
	 */
	EditVipListener(vip_table_info_list list) {
		this.list = list;
	}

	/**
	 * 当点击修改按钮时执行
	 */
	public final void onClick(View v) {
		// -1 means no row is selected, the value the add and edit listeners leave behind.
		if (list.selectedPosition == -1) {
			Toast.makeText(list, "您没有选中要修改的项", Toast.LENGTH_SHORT).show();
		} else {
			// Positions memberCursor on the selected row so VipCode is read from it, which
			// requires a valid cursor index.
			list.memberCursor.moveToPosition(list.selectedPosition);
			// 启动一个输入页面进行编辑
			Intent vipTableInfoIntent;
			vipTableInfoIntent = new Intent(list
					.getApplicationContext(), vip_table_info_set.class);
			// A real VipCode marks an edit, unlike the empty VipCode that AddVipListener sends for
			// a new member.
			vipTableInfoIntent.putExtra("VipCode", list.memberCursor
					.getString(list.memberCursor.getColumnIndex("VipCode")));
			list.startActivityForResult(vipTableInfoIntent, 0);
			// The selection is cleared so the next edit or delete requires a new choice.
			list.selectedPosition = -1;
		}
	}
}
