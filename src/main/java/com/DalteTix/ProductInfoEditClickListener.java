/*
 * Edit button handler for product_info_list. With no row selected it shows a toast. Otherwise it
 * reads the selected ProdNO from the activity's cursor and opens product_info_set with it under
 * the extra ProdNO, for a result with request code 0.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

final class ProductInfoEditClickListener implements OnClickListener {
	
	private product_info_list productListActivity;

	ProductInfoEditClickListener(product_info_list activity) {
		this.productListActivity = activity;
	}

	@Override
	public final void onClick(View v) {		
		
		  
		    if (this.productListActivity.selectedPosition == -1)
			{
				Toast.makeText(this.productListActivity, "您没有选中要修改的项", Toast.LENGTH_SHORT).show();
			}
			else
			{		
				// The cursor must be moved to the selected row before ProdNO is read, and the
				// query must include a ProdNO column.
				this.productListActivity.cursor.moveToPosition(this.productListActivity.selectedPosition);					
		
		
			   Intent intent = new Intent(this.productListActivity.getApplicationContext(), product_info_set.class);
			   intent.putExtra("ProdNO", this.productListActivity.cursor.getString(this.productListActivity.cursor.getColumnIndex("ProdNO")));
			   // Starting for a result lets the list's onActivityResult run when product_info_set
			   // returns.
			   this.productListActivity.startActivityForResult(intent, 0);
			   // Selection is cleared, so another edit needs a fresh pick.
			   this.productListActivity.selectedPosition = -1;
			}
		}
}
