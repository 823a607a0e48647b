/*
 * Shows the activity's dishes array as list rows. Each bill line is sliced at fixed byte positions
 * into a name, an amount and a money column, and the row matching the stored selection is drawn in
 * light gray.
 */
package com.DalteTix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DishListAdapter extends BaseAdapter {
	private emicro_gettabledclist activity;
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedIndex = -1;
	
	public DishListAdapter(emicro_gettabledclist act)
	{
		activity = act;
	}
	
	/**
	 * Only stores the index. The list has to be redrawn before the highlight changes.
	 */
	public final void setSelectedPosition(int position) {
		selectedIndex = position;
	}

    @Override
	public final int getCount() {
		// dishes is rebuilt by the activity's loadDishes, and a new adapter is set each time it
		// is.
		return activity.dishes.length;
	}

    @Override
	public final Object getItem(int position) {
		return activity.dishes[position];
	}

    @Override
	public final long getItemId(int position) {
		return position;
	}

    @Override
	public final View getView(int position, View convertView, ViewGroup parent){
	
		// A new row is inflated on every call and convertView is ignored.
		convertView = LayoutInflater.from(activity).inflate(R.layout.product_dc_item, null);
		TextView ct = (TextView)convertView.findViewById(R.id.prod_list_name);
		// Each bill line holds its fields at fixed byte offsets
		byte[] b = activity.dishes[position].getBytes();
		// The name is bytes 6 to 19. Slicing uses the platform's default charset, both in getBytes
		// and here, and each line must be at least 39 bytes long, otherwise one of these String
		// constructors throws.
		String title = new String(b, 6, 14);
		ct.setText(title.trim());
		ct.setTextColor(android.graphics.Color.BLACK);
		// This width and the fixed 150 below match the header widths set in the activity's
		// onCreate, so the columns line up under their titles.
		LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(activity.screenWidth - 250, LinearLayout.LayoutParams.MATCH_PARENT);
		ct.setLayoutParams(myParams);
		ct = (TextView)convertView.findViewById(R.id.prod_list_amount);
		// Bytes 21 to 23 go to the amount column.
		ct.setText(new String(b, 21, 3).trim());
		ct.setTextColor(android.graphics.Color.BLACK);
		ct = (TextView)convertView.findViewById(R.id.prod_list_allmoney);
		// Bytes 29 to 38 go to the money column.
		ct.setText(new String(b, 29, 10).trim());
		ct.setTextColor(android.graphics.Color.BLACK);
		LinearLayout.LayoutParams myParams2 = new LinearLayout.LayoutParams(150, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		ct.setLayoutParams(myParams2);
		
		if (selectedIndex == position) {
			((TextView)convertView.findViewById(R.id.prod_list_name)).setBackgroundColor(android.graphics.Color.LTGRAY);
			((TextView)convertView.findViewById(R.id.prod_list_allmoney)).setBackgroundColor(android.graphics.Color.LTGRAY);
			((TextView)convertView.findViewById(R.id.prod_list_amount)).setBackgroundColor(android.graphics.Color.LTGRAY);
		} else {
			((TextView)convertView.findViewById(R.id.prod_list_name)).setBackgroundColor(android.graphics.Color.TRANSPARENT);
			((TextView)convertView.findViewById(R.id.prod_list_allmoney)).setBackgroundColor(android.graphics.Color.TRANSPARENT);
			((TextView)convertView.findViewById(R.id.prod_list_amount)).setBackgroundColor(android.graphics.Color.TRANSPARENT);
		}
		return convertView;
	}

}
