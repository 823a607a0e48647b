package com.DalteTix;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

	private table_info_set activity;

	SearchClickListener(table_info_set activity) {
		this.activity = activity;
	}

	/**
	 * Same save as pressing Enter in SearchKeyListener.
	 */
	public final void onClick(View view) {
		activity.saveTableInfo();
	}

}
