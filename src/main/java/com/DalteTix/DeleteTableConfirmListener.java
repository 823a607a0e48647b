/*
 * Deletes the selected shop table after the user confirms, but only when no order refers to its
 * TableNO; otherwise it warns and leaves the table in place.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

final class DeleteTableConfirmListener implements DialogInterface.OnClickListener {
	private DeleteTableClickListener owner;

	DeleteTableConfirmListener(DeleteTableClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // The order lookup needs an open database, so it is reopened first if needed.
        if (!DcDatabaseHelper.isDatabaseOpen()) {
            this.owner.list.dbHelper.openDatabase();
        }
        this.owner.list.tableCursor.moveToPosition(this.owner.list.selectedPosition);
        Cursor tmp = this.owner.list.dbHelper.queryOrdersByTable(this.owner.list.tableCursor.getString(this.owner.list.tableCursor.getColumnIndex("TableNO")));
        if (tmp.getCount() > 0) {
            Toast.makeText(this.owner.list, "该台号已经被引用!", Toast.LENGTH_SHORT).show();
            // The query cursor is closed on both branches.
            tmp.close();
        } else {
            tmp.close();
            this.owner.list.dbHelper.deleteShopTable(this.owner.list.tableCursor.getString(this.owner.list.tableCursor.getColumnIndex("TableNO")));
            this.owner.list.onActivityResult(0, 0, null);
            // Clears the selection so later actions cannot target the deleted row.
            this.owner.list.selectedPosition = -1;
        }
    }
}
