/*
 * Item click handler for the product grid of table_dc_addproduct. It moves the activity's
 * productCursor to the tapped position and reads Price and ProdNO from that row. It then starts
 * product_dc_center for a result with the table code, ktId and price.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the ordering screen for the tapped product of the current table.
 */
final class ProductGridClickListener implements AdapterView.OnItemClickListener {
	
	private table_dc_addproduct activity;
	ProductGridClickListener(table_dc_addproduct act)
	{
		activity = act;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position is used directly as the cursor row, so the grid must list the cursor's
		// rows in the same order.
		activity.productCursor.moveToPosition(position);
		// The price is kept on the activity as well as sent in the Intent.
		activity.amount = activity.productCursor.getFloat(activity.productCursor.getColumnIndex("Price"));
		String prod_No = activity.productCursor.getString(activity.productCursor.getColumnIndex("ProdNO"));
		Intent it = new Intent(activity.getApplicationContext(), product_dc_center.class);
		it.putExtra("TableCode", activity.tableCode);
		it.putExtra("KTID", activity.ktId);
		// KTMID is always 0 here.
		it.putExtra("KTMID", 0);
		it.putExtra("ProdNO", prod_No);
		it.putExtra("Price", activity.amount);
		activity.startActivityForResult(it, 0);
	}
}
