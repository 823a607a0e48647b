/*
 * Mirrors a keyboard or trackball selection in the table grid into both the activity's and the
 * adapter's selectedPosition. It then invalidates the adapter so the highlight is redrawn.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
	private Main_Form_gallery activity;

	GallerySelectionListener(Main_Form_gallery activity) {
		this.activity = activity;
	}

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.selectedPosition = position;
        ((TableAdapter) this.activity.gridView.getAdapter()).selectedPosition = this.activity.selectedPosition;
        ((TableAdapter) this.activity.gridView.getAdapter()).notifyDataSetInvalidated();
    }

    /**
     * Keeps the last selection when nothing is selected.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
