/*
 * Opens category_info_set for a new category through startActivityForResult with request code 0,
 * and clears the list's selection so a later edit or delete needs a fresh choice.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

/**
 * 增加一个新的产品属性
 * @see com.DalteTix.category_info_list
 */
final class AddCategoryListener implements View.OnClickListener {
	/** 指向调用它的activity */
	private category_info_list list;

	/**
	 * 构造函数
	 * @param list 当前activity的引用
	 */
	AddCategoryListener(category_info_list list) {
		this.list = list;
	}

	/**
	 * 当点击新增按钮时执行
	 */
	public final void onClick(View v) {
		Intent categoryInfoIntent;
		categoryInfoIntent = new Intent(list.getApplicationContext(),
				category_info_set.class);
		// An empty CategoryNO marks a new record, whereas EditCategoryListener passes the selected
		// row's CategoryNO.
		categoryInfoIntent.putExtra("CategoryNO", "");
		list.startActivityForResult(categoryInfoIntent, 0);
		list.selectedPosition = -1;
	}
}
