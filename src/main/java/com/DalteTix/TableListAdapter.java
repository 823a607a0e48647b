/*
 * Builds each row of product_dc_list's dish list from the activity's dishCursor, which both share
 * and which every getView moves. The row layout is inflated fresh each time and two columns are
 * added in code, so row views are never reused. setSelectedPosition greys one row, and the caller
 * must refresh the list for that to show.
 */
package com.DalteTix;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows product_dc_list's dishCursor rows: name, amount and money from the layout, then the print
 * column (unless ISONLYSHOW is 1) and the remarks column added in code, as the header has them.
 */
public final class TableListAdapter extends BaseAdapter {
	private product_dc_list activity;
	private int selectedPosition=-1;
	public TableListAdapter(product_dc_list screen){
		activity=screen;
	}
	public final void setSelectedPosition(int position){
		selectedPosition=position; //-1.没有，否则有
	}
	@Override
	public final int getCount() {
		// The count follows dishCursor, so the list changes only when the activity changes or
		// requeries that cursor.
		return activity.dishCursor.getCount();
	}
	@Override
	public final Object getItem(int position) {
		// Returns the Boolean from moveToPosition, not a row. Row data is read through the cursor.
		return activity.dishCursor.moveToPosition(position);
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}
	@Override
	public final View getView(int position, View arg1, ViewGroup arg2) {
		// A fresh row is inflated and the recyclable arg1 is ignored. This matters because the
		// addView calls below would keep adding columns to a reused row.
		View view = LayoutInflater.from(activity).inflate(R.layout.product_dc_item,null);
		// The cursor is shared, so it is moved to this row before any column is read.
		activity.dishCursor.moveToPosition(position);
		TextView name = (TextView) view.findViewById(R.id.prod_list_name);
		name.setText(activity.dishCursor.getString(activity.dishCursor.getColumnIndex("ProdName")));
		name.setTextColor(Color.BLACK);
		// Same width as the header's name cell.
		int lsp=activity.isOnlyShow==0?100:0;
		// Example with listWidth 800: isOnlyShow 0 gives a name width of 800-200-100 = 500, and
		// isOnlyShow 1 gives 800-200-0 = 600.
		name.setLayoutParams(new LinearLayout.LayoutParams(activity.listWidth-200-lsp,LayoutParams.FILL_PARENT));
		TextView amount = (TextView) view.findViewById(R.id.prod_list_amount);
		amount.setText(activity.dishCursor.getString(activity.dishCursor.getColumnIndex("Amount")));
		amount.setTextColor(Color.BLACK);
		TextView allmoney = (TextView) view.findViewById(R.id.prod_list_allmoney);
		allmoney.setText(activity.dishCursor.getString(activity.dishCursor.getColumnIndex("AllMoneyTwo")));
		allmoney.setTextColor(Color.BLACK);
		LinearLayout tableRow_item = (LinearLayout)view.findViewById(R.id.TableRow_Item);
		TextView printNow = null;
		if(activity.isOnlyShow!=1){
			printNow= new TextView(allmoney.getContext());
			printNow.setText(activity.dishCursor.getString(activity.dishCursor.getColumnIndex("PrintNow")));
			printNow.setLayoutParams(new LinearLayout.LayoutParams(100,LayoutParams.FILL_PARENT));
			printNow.setTextColor(Color.BLACK);
			printNow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// addView at index 3 needs TableRow_Item to hold at least three children already, and
			// it places the print column right after them.
			tableRow_item.addView(printNow,3);
		}
		TextView memo = new TextView(allmoney.getContext());
		memo.setText(activity.dishCursor.getString(activity.dishCursor.getColumnIndex("TSMName")));
		memo.setLayoutParams(new LinearLayout.LayoutParams(150,LayoutParams.FILL_PARENT));
		memo.setTextColor(Color.BLACK);
		memo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The memo always goes last, after the print column when there is one.
		tableRow_item.addView(memo,tableRow_item.getChildCount());
		// Every cell is painted, not the row, so the highlight also covers the columns added in
		// code.
		int color=(selectedPosition==position)?Color.LTGRAY:Color.TRANSPARENT;
		name.setBackgroundColor(color);
		amount.setBackgroundColor(color);
		allmoney.setBackgroundColor(color);
		if(printNow!=null)printNow.setBackgroundColor(color);
		memo.setBackgroundColor(color);
		return view;
	}

}
