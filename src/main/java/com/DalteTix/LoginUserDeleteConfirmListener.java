/*
 * Confirm handler for deleting a login user. Through its LoginUserDeleteClickListener holder it
 * reads the LoginName on the activity cursor's current row and deletes that user through dbHelper.
 * It then reloads the list and clears selectedIndex.
 */
package com.DalteTix;

import android.content.DialogInterface;

final class LoginUserDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	private LoginUserDeleteClickListener holder;
	LoginUserDeleteConfirmListener(LoginUserDeleteClickListener holder){
		this.holder=holder;
	}
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Reads LoginName at the cursor's current position, so the cursor must already be on the
		// selected row.
		holder.activity.dbHelper.deleteUser(holder.activity.cursor.getString(holder.activity.cursor.getColumnIndex("LoginName")));
		// Calling onActivityResult directly re-queries and rebuilds the list. The selection is
		// then cleared.
		holder.activity.onActivityResult(0, 0, null);
		holder.activity.selectedIndex=-1;
	}
}
