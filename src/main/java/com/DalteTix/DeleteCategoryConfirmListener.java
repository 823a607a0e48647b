/*
 * Handles the confirm button of the delete-category dialog. It moves owner.list.cursor to
 * owner.list.selectedPosition, reads that row's CategoryNO, and asks dbHelper for the products in
 * that category. The category is deleted only when that query returns no rows. After a delete, the
 * list is reloaded through onActivityResult and the selection is reset to -1.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

/**
 * 删除菜类的事件监听器
 */
final class DeleteCategoryConfirmListener implements DialogInterface.OnClickListener
{
    /**
     * The listener that opened the dialog; its list field supplies the cursor, the selected
     * position and dbHelper.
     */
    private DeleteCategoryListener owner;

    DeleteCategoryConfirmListener(DeleteCategoryListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Reopens the database if it was closed before querying.
        if (!DcDatabaseHelper.isDatabaseOpen())
            owner.list.dbHelper.openDatabase();
        // The CategoryNO of the selected row decides what is checked and deleted.
        owner.list.cursor.moveToPosition(owner.list.selectedPosition);

        //判断菜类是否还存在菜品
        Cursor checkCursor = owner.list.dbHelper.queryProductsByCategory(owner.list.cursor.getString(owner.list.cursor.getColumnIndex("CategoryNO")));
        // A category that still has products is refused. Only empty categories are deleted.
        if (checkCursor.getCount() > 0)
        {
            //菜类中存在有菜品
            Toast.makeText(owner.list, "该菜类号已经被引用!", Toast.LENGTH_SHORT).show();
            checkCursor.close();
        }
        else
        {
            // The count cursor is closed before the delete, so it is released in both branches.
            checkCursor.close();
            //只有空的菜类才能删除。
            owner.list.dbHelper.deleteCategory(owner.list.cursor.getString(owner.list.cursor.getColumnIndex("CategoryNO")));   //删除菜类
            // Reloads the list first, then clears the selection because the deleted row is gone.
            owner.list.onActivityResult(0, 0, null);		//刷新是通过模拟上一个活动返回对数据进行刷新
            owner.list.selectedPosition = -1;
        }
    }
}
