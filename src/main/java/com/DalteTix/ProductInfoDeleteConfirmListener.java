/*
 * Second step of deleting a product, run from the confirm dialog. It reaches product_info_list
 * through the click listener that built it and counts the DC_KTTableMX rows that use the selected
 * ProdNO. It then either shows a toast or deletes the product and reloads the list.
 */
package com.DalteTix;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

/**
 * Deletes the product at row selectedPosition only when no DC_KTTableMX row refers to its ProdNO.
 */
final class ProductInfoDeleteConfirmListener implements DialogInterface.OnClickListener {
	private ProductInfoDeleteClickListener context;

	ProductInfoDeleteConfirmListener(ProductInfoDeleteClickListener productDeleteClickListener2) {
		context = productDeleteClickListener2;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		// The static isDatabaseOpen check guards the open call, so a database that is already open
		// is not opened again.
		if (!DcDatabaseHelper.isDatabaseOpen()) {
			context.productListActivity.dbHelper.openDatabase();
		}
		// selectedPosition is used as a row index into cursor.
		context.productListActivity.cursor
				.moveToPosition(context.productListActivity.selectedPosition);
		// ProdNO is bound as a ? argument instead of being joined into the SQL text.
		Cursor cur = context.productListActivity.dbHelper.getReadableDatabase()
				.rawQuery(
						"Select Count(0) From DC_KTTableMX Where ProdNO=?",
						new String[] { context.productListActivity.cursor
										.getString(
												context.productListActivity.cursor
														.getColumnIndex("ProdNO")) });
		// Count(0) returns exactly one row, so moveToFirst needs no check.
		cur.moveToFirst();
		// Any count above zero blocks the delete. For example, a ProdNO used on 2 detail rows gets
		// the toast and the product stays.
		if (cur.getInt(0) > 0) {
			Toast.makeText(context.productListActivity, "该菜品已经被引用!",
					Toast.LENGTH_SHORT).show();
			cur.close();
		} else {
			// The count cursor is closed in both branches before anything else runs.
			cur.close();
			context.productListActivity.dbHelper
					.deleteProduct(context.productListActivity.cursor
							.getString(context.productListActivity.cursor
									.getColumnIndex("ProdNO")));
			// The list is reloaded first, then selectedPosition is cleared so no row stays selected.
			context.productListActivity.onActivityResult(0, 0, null);
			context.productListActivity.selectedPosition = -1;
		}
	}
}
