package com.DalteTix;

import android.view.View;
import android.widget.Toast;

/**
 * 删除选中的项
 * @see com.DalteTix.category_info_list
 */
final class DeleteCategoryListener implements View.OnClickListener {
	/** 指向调用它的activity */
	final category_info_list list;

	/**
	 * 构造函数
	 * @param category_info_list 当前activity的引用
	 */
	DeleteCategoryListener(category_info_list category_info_list) {
		list = category_info_list;
	}

	/**
	 * 当点击删除按钮时执行
	 */
	public final void onClick(View v) {
		// -1 means no row is selected, so no confirmation appears.
		if (list.selectedPosition == -1) {
			Toast.makeText(list, "您没有选中要删除的项", Toast.LENGTH_SHORT).show();
		} else {
			// The category is deleted only when the user presses OK, through
			// DeleteCategoryConfirmListener.
			loginform.buildAlertDialog(list, "提示", "您是否真的要删除选中的项?")
					.setPositiveButton("确定",
							new DeleteCategoryConfirmListener(this)).show();
		}
	}
}
