/*
 * Cancel button of table_info_set. Finishing the screen drops whatever was typed, because only
 * saveTableInfo writes.
 */
package com.DalteTix;

import android.view.View;

/**
 * Closes the table editor without saving.
 */
final class TableInfoCancelClickListener implements View.OnClickListener {

	private table_info_set activity;

	TableInfoCancelClickListener(table_info_set activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

}
