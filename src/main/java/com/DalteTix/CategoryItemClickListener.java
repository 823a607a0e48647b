/*
 * Handles a tap on a category row: it records the position on category_info_list and hands it to
 * the adapter, which the edit and delete buttons then use.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

/**
 * ListView项被点击时执行
 * @see com.DalteTix.category_info_list
 */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	/** 引用的activity */
	private category_info_list list;

	/**
	 * @param list 当前activity的引用
	 */
	CategoryItemClickListener(category_info_list list) {
		this.list = list;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		list.selectedPosition = position;
		list.adapter.setSelectedPosition(list.selectedPosition);
		// Invalidating the data set makes the list rebuild its rows with the new selected
		// position.
		list.adapter.notifyDataSetInvalidated();
	}
}
