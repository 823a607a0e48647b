/*
 * Records the long-pressed table position as the current selection. Returning false leaves the
 * event unconsumed, so other long-press handling can still run.
 */
package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private Main_Form_gallery activity;

	GalleryItemLongClickListener(Main_Form_gallery activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.selectedPosition = position;
        return false;
    }
}
