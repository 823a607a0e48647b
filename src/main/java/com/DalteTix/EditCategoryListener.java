/*
 * Opens category_info_set for the selected category, passing its CategoryNO read from the list's
 * cursor, or shows a toast when no row is selected.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 用于修改一个已经存在的产品属性
 * @see com.DalteTix.category_info_list
 */
final class EditCategoryListener implements View.OnClickListener {
	/** 指向调用它的activity */
	private category_info_list list;

	/**
	 * 构造函数
	 * @param list 当前activity的引用
	 */
	EditCategoryListener(category_info_list list) {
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
			// Moves the shared cursor so the CategoryNO read below comes from the selected row,
			// whose position must be a valid cursor index.
			list.cursor.moveToPosition(list.selectedPosition);
			// 启动一个输入页面进行编辑
			Intent categoryInfoIntent;
			categoryInfoIntent = new Intent(list
					.getApplicationContext(), category_info_set.class);
			// A non-empty CategoryNO tells the input screen to edit an existing record, unlike the
			// empty string that AddCategoryListener sends.
			categoryInfoIntent.putExtra("CategoryNO", list.cursor
					.getString(list.cursor.getColumnIndex("CategoryNO")));
			list.startActivityForResult(categoryInfoIntent, 0);
			// The selection is cleared so the next edit or delete requires a new choice.
			list.selectedPosition = -1;
		}
	}
}
