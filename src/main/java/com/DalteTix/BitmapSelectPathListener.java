package com.DalteTix;

import android.view.View;
import android.widget.AdapterView;

final class BitmapSelectPathListener implements AdapterView.OnItemClickListener {

	private product_info_set_bitmapselect activity;

	BitmapSelectPathListener(product_info_set_bitmapselect activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// reload only when a different folder is chosen
		if (!activity.folderEntries[position].getPath().equals(activity.currentPath)) {
			// photoDir is set before loadDirectory runs. currentPath then records it for the
			// comparison on the next tap.
			activity.photoDir = activity.folderEntries[position];

			activity.loadDirectory(true);
			activity.currentPath = activity.photoDir.getPath();
		}

	}

}
