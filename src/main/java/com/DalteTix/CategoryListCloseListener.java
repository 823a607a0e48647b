package com.DalteTix;

import android.view.View;

/**
 * 关闭产品属性列表Activity
 * @see com.DalteTix.category_info_list
 */
final class CategoryListCloseListener implements View.OnClickListener {
	/** 指向调用它的activity */
	private category_info_list list;

	/**
	 * 构造函数
	 * @param list 当前activity的引用
	 */
	CategoryListCloseListener(category_info_list list) {
		this.list = list;
	}

	/**
	 * 当点击关闭按钮时执行
	 */
	public final void onClick(View v) {
		// Only finishes the category list activity; nothing is saved.
		list.finish();
	}
}
