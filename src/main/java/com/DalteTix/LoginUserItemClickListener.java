/*
 * Makes a tapped row the current selection, shares the index with the adapter and invalidates the
 * adapter so the highlighted row is redrawn.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class LoginUserItemClickListener implements AdapterView.OnItemClickListener {
	private loginuser_info_list activity;

	LoginUserItemClickListener(loginuser_info_list activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.selectedIndex = position;
        this.activity.adapter.setSelectedIndex(this.activity.selectedIndex);
        this.activity.adapter.notifyDataSetInvalidated();
    }
}
