/*
 * Keeps category_info_list.selectedPosition in step with keyboard or trackball selection, without
 * touching the adapter or redrawing.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

/**
 * ListView当选择的项发生变化时执行
 * @see com.DalteTix.category_info_list
 */
final class CategoryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	/** 引用的activity */
	private category_info_list list;

	/**
	 * @param list 当前activity的引用
	 */
	CategoryItemSelectedListener(category_info_list list) {
		this.list = list;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		list.selectedPosition = position;
	}

	/**
	 * Nothing is changed here, so an earlier selection still applies to edit and delete.
	 */
	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
