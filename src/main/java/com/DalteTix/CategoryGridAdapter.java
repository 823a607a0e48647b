/*
 * Feeds the category gallery from the activity's categoryCursor, with one item per cursor row.
 * Each item shows the UTF-8 CategoryName blob as one trimmed black line over a fixed icon, in a
 * square cell of loginform.buttonHeight. The cursor belongs to the activity and is moved on every
 * getView and getItem, so it must stay open while the gallery is shown.
 */
package com.DalteTix;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

public final class CategoryGridAdapter extends BaseAdapter {

	private table_dc_addproduct activity;

	public CategoryGridAdapter(table_dc_addproduct activity) {
		this.activity = activity;
	}

	public int getCount() {
		return this.activity.categoryCursor.getCount();
	}

	public Object getItem(int position) {
		// Returns the Boolean result of moving the shared cursor, not a row object.
		return this.activity.categoryCursor.moveToPosition(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String displayText = "";

		// A new view is inflated on every call and convertView is not reused.
		convertView = LayoutInflater.from(this.activity).inflate(	R.layout.gallery_item, null);

		this.activity.categoryCursor.moveToPosition(position);

		TextView textView = (TextView) convertView.findViewById(R.id.item_textview);

		byte[] bb = this.activity.categoryCursor.getBlob(	this.activity.categoryCursor.getColumnIndex("CategoryName"));
		try {
			// If decoding fails, the item shows a fixed fallback text instead of the name.
			displayText = new String(bb, "utf-8");
		} catch (Exception e) {
			displayText = "类名取失败";
			e.printStackTrace();
		}

		textView.setText(displayText.trim());
		textView.setTextColor(Color.BLACK);
		textView.setMaxLines(1);

		ImageView imageView = (ImageView) convertView.findViewById(R.id.item_imgview);
		imageView.setImageResource(R.drawable.icon_48);

		// Gallery.LayoutParams are used because the parent is a Gallery.
		convertView.setLayoutParams(new Gallery.LayoutParams(	loginform.buttonHeight, loginform.buttonHeight));

		convertView.setBackgroundColor(Color.TRANSPARENT);

		return convertView;
	}

}
