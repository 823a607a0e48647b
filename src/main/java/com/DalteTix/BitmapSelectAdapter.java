/*
 * Grid adapter whose items are the activity's imageFiles array. Each view decodes its file twice:
 * first only to read the size, then subsampled to about the cell width.
 */
package com.DalteTix;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter showing a thumbnail of each file of activity.imageFiles; position is the array
 * index.
 */
public final class BitmapSelectAdapter extends BaseAdapter {

	private product_info_set_bitmapselect activity;

	public BitmapSelectAdapter(product_info_set_bitmapselect activity) {
		this.activity = activity;
	}

	public int getCount() {
		return this.activity.imageFiles.length;
	}

	public Object getItem(int position) {
		return this.activity.imageFiles[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Four columns of square cells; the picture is decoded at about the cell width.
		int cellSize = loginform.screenWidth / 4;
		ImageView imageView = new ImageView(this.activity);
		imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, cellSize));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(this.activity.imageFiles[position].toString(), options);
		// Integer width ratio: a 2000 px picture in a 320 px cell gives 6. A picture narrower than
		// the cell gives 0, which decodes at full size.
		options.inSampleSize = options.outWidth / cellSize;
		options.inJustDecodeBounds = false;
		imageView.setImageBitmap(BitmapFactory.decodeFile(this.activity.imageFiles[position].toString(), options));
		return imageView;
	}

}
