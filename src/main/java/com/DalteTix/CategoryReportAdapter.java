/*
 * Renders each row of a category report from the report screen's cursor, showing number and name
 * joined by a slash, then amount and total money, and shading the selected row light gray.
 * getCount and getView read that shared cursor directly, so it must stay open while the list
 * draws, and each getView call moves it to the row it renders. The highlighted row is set from
 * outside through setSelectedPosition and appears only once the list redraws.
 */
package com.DalteTix;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CategoryReportAdapter extends BaseAdapter {
	private report_search_category activity;
	private int selectedPosition=-1;
	public CategoryReportAdapter(report_search_category screen){
		activity=screen;
	}
	public final void setSelectedPosition(int position){
		selectedPosition=position; //-1.没有，否则有
	}
	@Override
	public final int getCount() {
		return activity.cursor.getCount();
	}  
	@Override
	public final Object getItem(int position) {
		// Returns the Boolean result of moving the shared cursor rather than row data, and leaves
		// the cursor on that row.
		return activity.cursor.moveToPosition(position);
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}
	@Override
	public final View getView(int position, View arg1, ViewGroup arg2) {
		// 初始化项组件
		View view = LayoutInflater.from(activity).inflate(R.layout.product_dc_item,null);
		// All rows share one cursor, so it is moved to this row before any column is read.
		activity.cursor.moveToPosition(position);
		TextView name = (TextView) view.findViewById(R.id.prod_list_name);
		name.setText(activity.cursor.getString(activity.cursor.getColumnIndex("CategoryNO"))+"/"+activity.cursor.getString(activity.cursor.getColumnIndex("CategoryName")));
		name.setTextColor(Color.BLACK);
		name.setTextSize(12);
		// The name column takes the screen width minus 300 and the total column a fixed 200. On an
		// 800-wide screen the name gets 500.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(activity.screenWidth-300, LayoutParams.MATCH_PARENT); 
		name.setLayoutParams(params1);	
		TextView amount = (TextView) view.findViewById(R.id.prod_list_amount);
		amount.setText(String.valueOf(activity.cursor.getFloat(activity.cursor.getColumnIndex("Amount"))));
		amount.setTextColor(Color.BLACK);
		amount.setTextSize(12);
		TextView allmoney = (TextView) view.findViewById(R.id.prod_list_allmoney);
		allmoney.setText(String.valueOf(activity.cursor.getFloat(activity.cursor.getColumnIndex("AllMoney"))));
		allmoney.setTextColor(Color.BLACK);
		allmoney.setTextSize(12);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(200, LayoutParams.MATCH_PARENT); 
		allmoney.setLayoutParams(params2);		
		// Both branches set all three backgrounds, so only the selected position is gray.
		if(selectedPosition==position){
			name.setBackgroundColor(Color.LTGRAY);
			allmoney.setBackgroundColor(Color.LTGRAY);		
			amount.setBackgroundColor(Color.LTGRAY);
		}else{
			name.setBackgroundColor(Color.TRANSPARENT);
			allmoney.setBackgroundColor(Color.TRANSPARENT);
			amount.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}

}
