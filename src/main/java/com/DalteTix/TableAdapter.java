/*
 * Feeds the Main_Form_gallery grid straight from the gallery's shared cursor. The count comes from
 * the cursor, each cell reads the row at its own position, and item and id are both that position.
 * selectedPosition is set from outside, and the grid must be redrawn before the yellow cell moves.
 */
package com.DalteTix;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Grid adapter with one cell per DC_ShopTable row of activity.cursor: the table name over its
 * number, green when free (State 0), red when open, yellow when it is the selected cell.
 */
final class TableAdapter extends BaseAdapter {

	private Main_Form_gallery activity;
	/**
	 * -1 highlights no cell, and so does any value outside the cursor's range.
	 */
	int selectedPosition = -1;

	TableAdapter(Main_Form_gallery activity) {
		this.activity = activity;
	}

	public int getCount() {
		return this.activity.cursor.getCount();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new cell every call and leaves the cursor at position.
		TextView textView = new TextView(this.activity);
		this.activity.cursor.moveToPosition(position);
		textView.setText(this.activity.cursor.getString(this.activity.cursor.getColumnIndex("TableName")) + "\n"
				+ this.activity.cursor.getString(this.activity.cursor.getColumnIndex("TableNO")));
		// Text and cell sizes come from loginform's static settings, so a change there shows at
		// the next redraw.
		textView.setTextSize(loginform.iconFontSize);
		textView.setTextColor(Color.BLACK);
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(new AbsListView.LayoutParams(loginform.iconWidth, loginform.iconHeight));
		// Selection takes priority over state, so a selected open table is yellow, not red.
		if (position == this.selectedPosition)
			textView.setBackgroundColor(Color.YELLOW);
		else if (this.activity.cursor.getInt(this.activity.cursor.getColumnIndex("State")) == 0)
			textView.setBackgroundColor(Color.GREEN);
		else
			textView.setBackgroundColor(Color.RED);
		return textView;
	}
}
