/*
 * Handles a tap on a member row: it records the position on vip_table_info_list, which the edit
 * and delete buttons read, and passes it to memberAdapter.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

/**
 * ListView项被点击时执行
 * @see com.DalteTix.vip_table_info_list
 */
final class VipItemClickListener implements AdapterView.OnItemClickListener {
	/** 引用的activity */
	private vip_table_info_list list;

	/**
	 * @param list 当前activity的引用
	 */
	VipItemClickListener(vip_table_info_list list) {
		this.list = list;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		list.selectedPosition = position;
		list.memberAdapter.setSelectedPosition(list.selectedPosition);
		// Invalidating the data set makes the list rebuild its rows with the new selected
		// position.
		list.memberAdapter.notifyDataSetInvalidated();
	}
}
