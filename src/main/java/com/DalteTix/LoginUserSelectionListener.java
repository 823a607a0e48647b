/*
 * Records a keyboard or trackball selection as selectedIndex. Unlike a tap, it does not update the
 * adapter's highlight.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class LoginUserSelectionListener implements AdapterView.OnItemSelectedListener {
	private loginuser_info_list activity;

	LoginUserSelectionListener(loginuser_info_list activity) {
		this.activity = activity;
	}

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.selectedIndex = position;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
