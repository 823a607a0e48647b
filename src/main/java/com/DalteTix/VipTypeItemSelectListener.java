/*
 * Tracks the member-type row selected by keyboard or trackball by storing its position in the
 * activity. Unlike a tap, this does not move the adapter's highlight.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class VipTypeItemSelectListener implements AdapterView.OnItemSelectedListener {
	private vip_type_info_list activity;
	VipTypeItemSelectListener(vip_type_info_list act)
	{
		activity = act;
	}
    @Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
	}
    /**
     * Leaves selectedPosition unchanged, so the last selected row stays the delete or edit target.
     */
    @Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
