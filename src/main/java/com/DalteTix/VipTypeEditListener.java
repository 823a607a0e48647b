/*
 * Opens the member-type editor for the selected row, passing that row's TypeCode as TypeNO.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class VipTypeEditListener implements View.OnClickListener {
	private vip_type_info_list activity;
	VipTypeEditListener(vip_type_info_list act)
	{
		activity = act;
	}
	@Override
	public final void onClick(View v) {
		if (activity.selectedPosition == -1) {
			Toast.makeText(activity, "您没有选中要修改的项", Toast.LENGTH_SHORT)
					.show();
		} else {
			// The shared cursor is moved to the selected row so its TypeCode can be read.
			activity.cursor.moveToPosition(activity.selectedPosition);
			Intent it = new Intent(activity.getApplicationContext(),
					vip_type_info_set.class);
			it.putExtra("TypeNO", activity.cursor.getString(activity.cursor.getColumnIndex("TypeCode")));
			// Request code 0 is the same as in add mode. The editor learns which mode it is in
			// only from whether TypeNO is empty.
			activity.startActivityForResult(it, 0);
			// The selection is cleared so a later edit or delete needs a new tap.
			activity.selectedPosition = -1;
		}
	}
}
