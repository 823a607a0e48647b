/*
 * Handles taps on the category list of the add-product screen. It reloads the product grid for the
 * tapped category, but only when that category differs from the current one.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class TableCategoryClickListener implements AdapterView.OnItemClickListener
{
	private table_dc_addproduct activity;
	TableCategoryClickListener(table_dc_addproduct act)
	{
		activity = act;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id)
	{
		if (activity.categoryCursor.moveToPosition(position)) {
			try {
				// Opens the shared database first if it is closed, because the product query below
				// needs it.
				if(!DcDatabaseHelper.isDatabaseOpen())
		    		activity.dbHelper.openDatabase();
				String newCategoryNo = activity.categoryCursor.getString(activity.categoryCursor.getColumnIndex("CategoryNO"));
				// The comparison ignores case, so "a1" and "A1" count as the same category and
				// nothing is reloaded.
				if (!newCategoryNo.toUpperCase().equals(activity.categoryCode.toUpperCase())) {
					try {
						if (activity.productCursor != null) {
							// The old product cursor is closed before it is replaced. Any error
							// while closing is only printed, so the reload still goes ahead.
							activity.productCursor.close();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					activity.productCursor = activity.dbHelper.queryProductsByCategory(newCategoryNo);
					activity.productGrid.setAdapter(new ProductGridAdapter(activity));
					// The code is stored only after the query and the new adapter succeed, so a
					// failed query leaves the old code in place.
					activity.categoryCode = newCategoryNo;
					
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Any failure in this step is shown as a toast carrying the exception text.
				Toast.makeText(activity, "First" + ex.toString(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
