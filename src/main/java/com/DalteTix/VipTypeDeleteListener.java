/*
 * Handles the delete button of the member-type list. It refuses when nothing is selected;
 * otherwise it asks for confirmation and leaves the deletion to the confirm listener.
 */
package com.DalteTix;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class VipTypeDeleteListener implements View.OnClickListener {
	/**
	 * Package-visible, so the confirm listener, which is handed this object, can reach the
	 * activity.
	 */
	final vip_type_info_list activity;
	VipTypeDeleteListener(vip_type_info_list act)
	{
		activity = act;
	}
	@Override
	public final void onClick(View v) {
		// selectedPosition is -1 after add, edit, or before any tap.
		if (activity.selectedPosition == -1) {
			Toast.makeText(activity, "您没有选中要删除的项", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Only a positive button is added. The delete happens only when that button is
			// pressed.
			AlertDialog.Builder builder = loginform
					.buildAlertDialog(activity, "提示", "您是否真的要删除选中的项?");
			builder.setPositiveButton("确定", new VipTypeDeleteConfirmListener(this));
			builder.show();
		}
	}
}
