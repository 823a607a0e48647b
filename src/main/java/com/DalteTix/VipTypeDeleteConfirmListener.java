/*
 * Positive button of the delete dialog that VipTypeDeleteListener shows for the list's selected
 * row. It reaches the list's cursor, selectedPosition and dbHelper through context.activity and
 * checks for references. It then either toasts or deletes by VTID and reloads through
 * onActivityResult.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

final class VipTypeDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

	private VipTypeDeleteListener context;

	VipTypeDeleteConfirmListener(VipTypeDeleteListener context) {
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Reopens the database if it is closed, before any query runs.
		if (!DcDatabaseHelper.isDatabaseOpen()) {
			this.context.activity.dbHelper.openDatabase();
		}

		// 查询是否有产品使用了该菜类
		this.context.activity.cursor.moveToPosition(this.context.activity.selectedPosition);
		// selectedPosition must name a valid row. The delete is refused while any product still
		// uses this row's TypeCode.
		Cursor tempCursor = this.context.activity.dbHelper.queryProductsByCategory(this.context.activity.cursor.getString(	this.context.activity.cursor.getColumnIndex("TypeCode")));

		// Both branches close tempCursor before any further database work.
		if (tempCursor.getCount() > 0) {
			Toast.makeText(this.context.activity, "该菜类号已经被引用!", Toast.LENGTH_SHORT).show();

			tempCursor.close();
		} else {
			tempCursor.close();

			// The row is deleted by its VTID; the reference check above read its TypeCode. Both
			// come from the same cursor row.
			this.context.activity.dbHelper.deleteVipType(this.context.activity.cursor.getInt(this.context.activity.cursor.getColumnIndex("VTID")));
			// Called with codes 0 and null data after the delete. selectedPosition is then reset
			// so no row stays selected.
			this.context.activity.onActivityResult(	0, 0,
																							null);
			this.context.activity.selectedPosition = -1;
		}
	}

}
