/*
 * A tap on a dish row makes it selectedIndex, passes it to the adapter, and invalidates the
 * adapter so the rows redraw with the highlight moved.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class SelectItemListener implements AdapterView.OnItemClickListener {

	private emicro_gettabledclist activity;

	SelectItemListener(emicro_gettabledclist activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		activity.adapter.setSelectedPosition(activity.selectedIndex);
		// Without this call, the list would keep showing the old highlight until its next redraw.
		activity.adapter.notifyDataSetInvalidated();
	}

}
