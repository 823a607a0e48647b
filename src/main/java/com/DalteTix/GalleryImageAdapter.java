/*
 * Feeds a Gallery from the folderEntries array on the owning product_info_set_bitmapselect
 * activity. The array is read live on every call, so the count and cells always follow whatever
 * that array holds when the gallery asks again. Each cell shows the entry's name in black over the
 * same fixed icon.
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

/**
 * Gallery adapter showing an icon and the folder name for each entry of activity.folderEntries.
 */
public final class GalleryImageAdapter extends BaseAdapter {

	private product_info_set_bitmapselect activity;

	public GalleryImageAdapter(product_info_set_bitmapselect activity) {
		this.activity = activity;
	}

	public int getCount() {
		return this.activity.folderEntries.length;
	}

	public Object getItem(int position) {
		return this.activity.folderEntries[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is never reused, so nothing from an
		// earlier position can carry into this one.
		convertView = LayoutInflater.from(this.activity).inflate(R.layout.gallery_item, null);

		TextView textView = (TextView) convertView.findViewById(R.id.item_textview);
		textView.setText(this.activity.folderEntries[position].getName());
		textView.setTextColor(Color.BLACK);
		textView.setMaxLines(1);

		ImageView imageView = (ImageView) convertView.findViewById(R.id.item_imgview);
		imageView.setImageResource(R.drawable.icon_48);

		// Square cells, buttonHeight on each side.
		convertView.setLayoutParams(new Gallery.LayoutParams(loginform.buttonHeight, loginform.buttonHeight));

		return convertView;
	}

}
