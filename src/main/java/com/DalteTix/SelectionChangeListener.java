/*
 * Keeps selectedIndex and the adapter's highlighted position in step when the list selection
 * changes. Unlike the tap handler, it does not invalidate the adapter, and a cleared selection
 * leaves selectedIndex as it was.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class SelectionChangeListener implements AdapterView.OnItemSelectedListener {

	private emicro_gettabledclist activity;

	SelectionChangeListener(emicro_gettabledclist activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		activity.adapter.setSelectedPosition(activity.selectedIndex);
	}

	public final void onNothingSelected(AdapterView<?> parent) {

	}

}
