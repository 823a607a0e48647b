/*
 * Turns each row of the report_search_product cursor into a four-column line: category number and
 * name, product number and name, amount, and total money. The count and every cell come live from
 * the activity's shared cursor, which getView repositions on each call. The activity chooses the
 * highlighted row through setSelectedPosition, and the adapter only paints it.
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
 * Adapter over the report_search_product cursor: one row per cursor row, with the selected row
 * highlighted.
 */
public final class ProductReportAdapter extends BaseAdapter{	
	/**
	 * The owning screen supplies the cursor and colWidth that getCount and getView read on every
	 * call.
	 */
	private report_search_product activity;
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedPosition=-1;	// 当前item位置 
	public ProductReportAdapter(report_search_product instance) {
		this.activity=instance;
	}
	public final void setSelectedPosition(int position) {
		this.selectedPosition=position;    
	}
	@Override
	public final int getCount() {
		// The count follows the cursor, so the cursor must be open whenever the list draws.
		return activity.cursor.getCount();
	}
	@Override
	public final Object getItem(int position) {    
		// Returns whether the move succeeded as a Boolean, not the row data.
		return activity.cursor.moveToPosition(position);    
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are just positions, so they change whenever the cursor's rows shift.
		return position;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// A fresh row is inflated on every call and convertView is ignored, so the name view added
		// below never lands twice in one row.
		convertView = inflater.inflate(R.layout.product_dc_item, null);
		// The shared cursor is repositioned here, and every column read below belongs to this
		// position.
		activity.cursor.moveToPosition(position);
		TextView prodView = (TextView) convertView.findViewById(R.id.prod_list_name);
		// The first column joins CategoryNO and CategoryName with a slash, so category 01 named
		// Soup shows as 01/Soup.
		String showName=activity.cursor.getString(activity.cursor.getColumnIndex("CategoryNO"))+"/"
		+activity.cursor.getString(activity.cursor.getColumnIndex("CategoryName"));
		prodView.setText(showName);
		prodView.setTextColor(Color.BLACK);
		prodView.setTextSize(12);
		// The category and total columns get a fixed width of 200, while the name column added
		// below takes what colWidth leaves.
		prodView.setLayoutParams(new LinearLayout.LayoutParams(200,LayoutParams.MATCH_PARENT));
		
		LinearLayout longView = (LinearLayout) convertView.findViewById(R.id.TableRow_Item);
		// The name view is built in code from the first column's context rather than found in the
		// layout.
		TextView nameView=new TextView(prodView.getContext());
		// The name text joins ProdNO and ProdName with a slash, the same way as the category
		// column.
		nameView.setText(activity.cursor.getString(activity.cursor.getColumnIndex("ProdNO"))+"/"
		+activity.cursor.getString(activity.cursor.getColumnIndex("ProdName")));
		// The name column width is colWidth minus 500. For example, colWidth 1200 gives 700.
		nameView.setLayoutParams(new LinearLayout.LayoutParams(activity.colWidth-500,LayoutParams.MATCH_PARENT));
		nameView.setTextSize(12);
		nameView.setTextColor(Color.BLACK);
		nameView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		// Inserted at index 1 within TableRow_Item.
		longView.addView(nameView,1);
		
		TextView amountView = (TextView) convertView.findViewById(R.id.prod_list_amount);
		// Amount and AllMoney are read as floats and printed with String.valueOf, so an amount of
		// 3 shows as 3.0.
		String dataValue=String.valueOf(activity.cursor.getFloat(activity.cursor.getColumnIndex("Amount")));
		amountView.setText(dataValue);
		amountView.setTextColor(Color.BLACK);
		amountView.setTextSize(12);
		
		TextView allPriceView = (TextView) convertView.findViewById(R.id.prod_list_allmoney);
		float allMoney=activity.cursor.getFloat(activity.cursor.getColumnIndex("AllMoney"));
		allPriceView.setText(String.valueOf(allMoney));
		allPriceView.setTextColor(Color.BLACK);
		allPriceView.setTextSize(12);
		allPriceView.setLayoutParams(new LinearLayout.LayoutParams(200,LayoutParams.MATCH_PARENT));
		
		// Both branches set a background on all four views, so the highlight never carries over
		// between rows.
		if(selectedPosition == position){    
			prodView.setBackgroundColor(Color.LTGRAY);//这里修改选中的item的背景    
			allPriceView.setBackgroundColor(Color.LTGRAY);
			amountView.setBackgroundColor(Color.LTGRAY);  
			nameView.setBackgroundColor(Color.LTGRAY);  
		}    
		else{  
			prodView.setBackgroundColor(Color.TRANSPARENT);
			allPriceView.setBackgroundColor(Color.TRANSPARENT);
			amountView.setBackgroundColor(Color.TRANSPARENT);
			nameView.setBackgroundColor(Color.TRANSPARENT);
		}    
		
		return convertView;
	}
}
