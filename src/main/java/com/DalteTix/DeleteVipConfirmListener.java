/*
 * Runs when the member delete dialog is confirmed. It moves memberCursor to selectedPosition and
 * reads VipCode, then counts the DC_KTTable rows whose TEXT_EMU1 holds that code. A positive count
 * only shows a toast. A count of zero deletes the member through dbHelper.deleteVip, reloads the
 * list and clears the selection.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

/**
 * Confirm handler for deleting the selected member; deletion is refused while DC_KTTable rows
 * still reference its VipCode.
 */
final class DeleteVipConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The listener that opened the dialog; holder.list supplies memberCursor, selectedPosition and
     * dbHelper.
     */
    private DeleteVipListener holder;

    DeleteVipConfirmListener(DeleteVipListener aDeleteVipListener) {
        holder = aDeleteVipListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // open the database if it is not open yet
        if (!DcDatabaseHelper.isDatabaseOpen()) {
            holder.list.dbHelper.openDatabase();
        }
        // execute the SQL query
        holder.list.memberCursor.moveToPosition(holder.list.selectedPosition);
        // Counts rows whose TEXT_EMU1 equals the selected VipCode, which is bound as a parameter.
        Cursor queryResult = holder.list.dbHelper.getReadableDatabase().rawQuery("Select Count(0) From DC_KTTable Where TEXT_EMU1=?", new String[]{String.valueOf(holder.list.memberCursor.getString(holder.list.memberCursor.getColumnIndex("VipCode")))});
        // Count(0) returns exactly one row even when nothing matches, so moving to the first row
        // always succeeds before getInt(0) reads it. For example, a member with no referencing
        // rows reads 0 and is deleted.
        queryResult.moveToFirst();
        // refuse when the member is still referenced
        if (queryResult.getInt(0) > 0) {
            Toast.makeText(holder.list, "该会员已经被引用!", Toast.LENGTH_SHORT).show();
            queryResult.close();
        } else {
            // close cursor
            queryResult.close();
            holder.list.dbHelper.deleteVip(holder.list.memberCursor.getString(holder.list.memberCursor.getColumnIndex("VipCode")));
            // onActivityResult reloads the list; selectedPosition is reset so the removed row cannot
            // stay selected.
            holder.list.onActivityResult(0, 0, null);
            holder.list.selectedPosition = -1;
        }
    }
}
