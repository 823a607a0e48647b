/*
 * Save button of table_info_set. All checks and the write happen in saveTableInfo, which keeps the
 * screen open when input is refused.
 */
package com.DalteTix;

import android.view.View;

final class TableInfoSaveClickListener implements View.OnClickListener {

	private table_info_set activity;

	TableInfoSaveClickListener(table_info_set activity) {
		this.activity = activity;
	}

	/**
	 * Same save as pressing Enter in TableMansKeyListener.
	 */
	public final void onClick(View view) {
		activity.saveTableInfo();
	}

}
