/*
 * List adapter over report_search_list's shared cursor. The count, the item and every cell are
 * read from activity.cursor, and the row layout is rebuilt from product_dc_item on each getView
 * call. The highlighted index is stored here and set by the owning screen, but setting it does not
 * redraw, so the screen has to notify or invalidate the adapter afterwards. Column widths depend
 * on activity.screenWidth. Every column name read must exist in the cursor, because getColumnIndex
 * returns -1 for a missing name and reading that index fails.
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
 * Shows report_search_list's cursor rows: three cells from the layout plus five added in code. The
 * selected row is drawn gray.
 */
public final class BillReportAdapter extends BaseAdapter {
	/**
	 * Owning screen. Its cursor and screenWidth are read on every call, so replacing its cursor
	 * changes what the next layout shows.
	 */
	private report_search_list activity;
	/**
	 * Compared with the position in getView. No row matches the initial -1, so nothing is
	 * highlighted until a position is set.
	 */
	private int selectedPosition=-1;
	public BillReportAdapter(report_search_list screen){
		activity=screen;
	}
	public final void setSelectedPosition(int position){
		selectedPosition=position; //-1.没有，否则有
	}
	@Override
	public final int getCount() {
		// The cursor must be non-null and open whenever the list lays out, since the count is
		// taken from it each time.
		return activity.cursor.getCount();
	}  
	@Override
	public final Object getItem(int position) {
		// Returns the Boolean from moveToPosition, not a row. Row data is read through the cursor.
		return activity.cursor.moveToPosition(position);
	}
	@Override
	public final long getItemId(int position) {
		// Row ids are just positions, not KTID or any cursor value.
		return position;
	}
	/**
	 * convertView is ignored and a fresh row is inflated each time, so the five cells added below
	 * are never appended twice to a reused row.
	 */
	@Override
	public final View getView(int position, View arg1, ViewGroup arg2) {
		// 初始化项组件
		View view = LayoutInflater.from(activity).inflate(R.layout.product_dc_item,null);
		// The cursor is shared, so it is moved to this row before any column is read.
		activity.cursor.moveToPosition(position);
		// Despite its id, this cell holds LoginName.
		TextView amount = (TextView) view.findViewById(R.id.prod_list_amount);
		amount.setText(activity.cursor.getString(activity.cursor.getColumnIndex("LoginName")));
		amount.setTextColor(Color.BLACK);
		amount.setTextSize(12);
		TextView name = (TextView) view.findViewById(R.id.prod_list_name);
		// TableNO is held separately so it can head the combined table label.
		String tableCodeStr=activity.cursor.getString(activity.cursor.getColumnIndex("TableNO"));
		// Joins table number and name with "(", e.g. "A1" and "Hall" give "A1(Hall".
		name.setText(tableCodeStr+"("+activity.cursor.getString(activity.cursor.getColumnIndex("TableName")));
		name.setTextColor(Color.BLACK);
		name.setTextSize(12);
		// Up to 920 px the name column is fixed at 130. Wider screens give it screenWidth-820,
		// e.g. 1280 gives 460.
		if(activity.screenWidth<=920){
			LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(130, LayoutParams.MATCH_PARENT); 
			name.setLayoutParams(params5);	
		}else{
			LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(activity.screenWidth-820, LayoutParams.MATCH_PARENT); 
			name.setLayoutParams(params5);	
		}
		// Despite its id, this cell holds the VIP label, not a money value.
		TextView allmoney = (TextView) view.findViewById(R.id.prod_list_allmoney);
		String str=activity.cursor.getString(activity.cursor.getColumnIndex("VipName"));
		// A null VipName is treated as empty and leaves the cell blank. Otherwise it is prefixed
		// with TEXT_EMU1 and "(".
		if(str==null){str="";}
		// Example: TEXT_EMU1 "V01" with VipName "Gold" shows "V01(Gold". A name made only of
		// spaces counts as empty and shows nothing.
		if(str.trim().length()>0){
			str=activity.cursor.getString(activity.cursor.getColumnIndex("TEXT_EMU1"))+"("+str;
		}
		allmoney.setText(str);
		allmoney.setTextColor(Color.BLACK);
		allmoney.setTextSize(12);
		// Fixed at 140 px whatever the screen width, unlike the name cell above.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(140, LayoutParams.MATCH_PARENT); 
		allmoney.setLayoutParams(params2);
		// Container from the layout that already holds the three cells above. The added views go
		// after them in insertion order.
		LinearLayout tableRow_item = (LinearLayout)view.findViewById(R.id.TableRow_Item);
		// The added columns appear in this order: AddDate 180 px, then Allmoney, Money_EMU2,
		// CashMoney and BankMoney at 100 px each.
		TextView adddate = new TextView(allmoney.getContext());
		adddate.setText(activity.cursor.getString(activity.cursor.getColumnIndex("AddDate")));
		adddate.setLayoutParams(new LinearLayout.LayoutParams(180,LayoutParams.MATCH_PARENT));
		adddate.setTextSize(12);
		adddate.setTextColor(Color.BLACK);
		adddate.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tableRow_item.addView(adddate);
		TextView Allmoney = new TextView(allmoney.getContext());
		Allmoney.setText(activity.cursor.getString(activity.cursor.getColumnIndex("Allmoney")));
		Allmoney.setLayoutParams(new LinearLayout.LayoutParams(100,LayoutParams.MATCH_PARENT));
		Allmoney.setTextSize(12);
		Allmoney.setTextColor(Color.BLACK);
		Allmoney.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tableRow_item.addView(Allmoney);
		TextView Money_EMU2 = new TextView(allmoney.getContext());
		Money_EMU2.setText(activity.cursor.getString(activity.cursor.getColumnIndex("Money_EMU2")));
		Money_EMU2.setLayoutParams(new LinearLayout.LayoutParams(100,LayoutParams.MATCH_PARENT));
		Money_EMU2.setTextSize(12);
		Money_EMU2.setTextColor(Color.BLACK);
		Money_EMU2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tableRow_item.addView(Money_EMU2);
		TextView CashMoney = new TextView(allmoney.getContext());
		CashMoney.setText(activity.cursor.getString(activity.cursor.getColumnIndex("CashMoney")));
		CashMoney.setLayoutParams(new LinearLayout.LayoutParams(100,LayoutParams.MATCH_PARENT));
		CashMoney.setTextSize(12);
		CashMoney.setTextColor(Color.BLACK);
		CashMoney.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tableRow_item.addView(CashMoney);
		TextView BankMoney = new TextView(allmoney.getContext());
		BankMoney.setText(activity.cursor.getString(activity.cursor.getColumnIndex("BankMoney")));
		BankMoney.setLayoutParams(new LinearLayout.LayoutParams(100,LayoutParams.MATCH_PARENT));
		BankMoney.setTextSize(12);
		BankMoney.setTextColor(Color.BLACK);
		BankMoney.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tableRow_item.addView(BankMoney);
		// All eight cells are colored, so the whole row shows the selection.
		if(selectedPosition==position){
			amount.setBackgroundColor(Color.LTGRAY);
			allmoney.setBackgroundColor(Color.LTGRAY);
			name.setBackgroundColor(Color.LTGRAY);
			adddate.setBackgroundColor(Color.LTGRAY);
			Allmoney.setBackgroundColor(Color.LTGRAY);
			BankMoney.setBackgroundColor(Color.LTGRAY);
			CashMoney.setBackgroundColor(Color.LTGRAY);
			Money_EMU2.setBackgroundColor(Color.LTGRAY);
		}else{
			// Rows that are not selected are set transparent, so only the matching position shows
			// gray.
			amount.setBackgroundColor(Color.TRANSPARENT);
			allmoney.setBackgroundColor(Color.TRANSPARENT);
			name.setBackgroundColor(Color.TRANSPARENT);
			adddate.setBackgroundColor(Color.TRANSPARENT);
			Allmoney.setBackgroundColor(Color.TRANSPARENT);
			BankMoney.setBackgroundColor(Color.TRANSPARENT);
			CashMoney.setBackgroundColor(Color.TRANSPARENT);
			Money_EMU2.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}

}
