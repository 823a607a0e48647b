/*
 * Confirm handler for deleting the selected order item. It positions the owner activity's
 * dishCursor at selectedPosition. In checkout mode, it looks up the product name and category and
 * prints a removal ticket only for items whose PrintNow is "是". It then deletes the row by KTMID,
 * reloads the list and clears the selection.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.database.Cursor;

final class OrderItemDeleteListener implements DialogInterface.OnClickListener 
{
    private ProductDeleteClickListener owner;

    OrderItemDeleteListener(ProductDeleteClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
    	// The database is reopened if closed, because the product lookup and the delete below both
    	// use it.
    	if (!DcDatabaseHelper.isDatabaseOpen())
    	{
    		owner.activity.dbHelper.openDatabase();
    	}
    	//点菜项删除
		owner.activity.dishCursor.moveToPosition(owner.activity.selectedPosition);
		//如果当前用户类型是结帐用户，才能向打印机发出请求。
		if (loginform.loginMode.equals("结帐"))
		{
			//只有已经下单的菜才需要打印削菜单。
	        String currentProNO = owner.activity.dishCursor.getString(owner.activity.dishCursor.getColumnIndex("ProdNO"));
	        float currentAmount = owner.activity.dishCursor.getFloat(owner.activity.dishCursor.getColumnIndex("Amount"));
	        Cursor cursor2 = owner.activity.dbHelper.queryProduct(currentProNO);   //查询产品名称
			String proName = "";
			// If the product is missing, proName stays empty and PendingCategoryNo keeps its
			// previous value.
			if (cursor2.getCount() > 0)
			{
				cursor2.moveToFirst();
				proName = cursor2.getString(cursor2.getColumnIndex("ProdName"));
				owner.activity.PendingCategoryNo = cursor2.getString(cursor2.getColumnIndex("CategoryNO"));
			}
			cursor2.close();
			String printNow = owner.activity.dishCursor.getString(owner.activity.dishCursor.getColumnIndex("PrintNow"));
			if (printNow == null) printNow = "";
			// Items not yet sent, where PrintNow is null, empty or another value, are deleted
			// without printing.
			if (printNow.equals("是")) owner.activity.printDishTicket(proName, currentAmount, 0, "");
		}
		// KTMID is read while the cursor still sits on the selected row. The delete runs before
		// refreshList, so the reloaded list no longer shows the item.
		owner.activity.dbHelper.getWritableDatabase().execSQL("Delete From DC_KTTableMX Where KTMID=" + owner.activity.dishCursor.getInt(owner.activity.dishCursor.getColumnIndex("KTMID")));
    	owner.activity.refreshList();
    	// -1 means no row is selected. It is passed to the adapter so that its selection matches
    	// the activity's.
    	owner.activity.selectedPosition = -1;
    	owner.activity.listAdapter.setSelectedPosition(owner.activity.selectedPosition);
    }
}
