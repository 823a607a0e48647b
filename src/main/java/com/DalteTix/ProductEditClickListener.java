/*
 * Opens the edit screen for the selected order row. It reads that row from the list's dish cursor
 * and passes the ids, table code, product number, price, amount and a printed flag as extras to
 * product_dc_center, started for a result.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ProductEditClickListener implements View.OnClickListener {
	private product_dc_list activity;
	ProductEditClickListener(product_dc_list activity1){
		activity=activity1;
	}
	@Override
	public final void onClick(View v){
		if(activity.selectedPosition==-1){
			Toast.makeText(activity, "您没有选中要修改的项", Toast.LENGTH_SHORT).show();
		}else{
			activity.dishCursor.moveToPosition(activity.selectedPosition);
			Intent intent=new Intent(activity.getApplicationContext(),product_dc_center.class);
			intent.putExtra("KTMID",activity.dishCursor.getInt(activity.dishCursor.getColumnIndex("KTMID")));
			intent.putExtra("TableCode",activity.tableCode);
			intent.putExtra("KTID",activity.ktid);
			String printNowStr=activity.dishCursor.getString(activity.dishCursor.getColumnIndex("PrintNow"));
			// A null PrintNow value counts as empty so that equals cannot fail. ISHAVEPRINT is 1
			// only when the column reads "是" and 0 otherwise.
			if(printNowStr==null){printNowStr="";}
			if(printNowStr.equals("是")){
				intent.putExtra("ISHAVEPRINT",1);
			}else{
				intent.putExtra("ISHAVEPRINT",0);
			}
			intent.putExtra("ProdNO",activity.dishCursor.getString(activity.dishCursor.getColumnIndex("ProdNO")));
			intent.putExtra("Price",activity.dishCursor.getFloat(activity.dishCursor.getColumnIndex("Price")));
			intent.putExtra("Amount",activity.dishCursor.getFloat(activity.dishCursor.getColumnIndex("Amount")));
			activity.startActivityForResult(intent,0);
			// The selection is cleared in both the screen and its adapter right after launch, so
			// the edited row is no longer highlighted after the list redraws.
			activity.selectedPosition=-1;
			activity.listAdapter.setSelectedPosition(activity.selectedPosition);
		}
	}
}
