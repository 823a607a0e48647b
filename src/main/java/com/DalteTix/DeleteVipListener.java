package com.DalteTix;

import android.view.View;
import android.widget.Toast;

/**
 * 删除选中的项
 * @see com.DalteTix.vip_table_info_list
 */
final class DeleteVipListener implements View.OnClickListener {
	/** 指向调用它的activity */
	final vip_table_info_list list;

	/**
	 * 构造函数
	 * @param list 当前activity的引用
	 */
	DeleteVipListener(vip_table_info_list list) {
		this.list = list;
	}

	/**
	 * 当点击删除按钮时执行
	 */
	public final void onClick(View v) {
		// -1 means no row is selected, so no confirmation is shown.
		if (list.selectedPosition == -1) {
			Toast.makeText(list, "您没有选中要删除的项", Toast.LENGTH_SHORT).show();
		} else {
			// The row is deleted only if the user presses OK, through DeleteVipConfirmListener. No
			// other button is set here.
			loginform.buildAlertDialog(list, "提示", "您是否真的要删除选中的项?")
					.setPositiveButton("确定", new DeleteVipConfirmListener(this))
					.show();
		}
	}
}
