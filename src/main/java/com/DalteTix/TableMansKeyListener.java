/*
 * Ends table_info_set's Enter chain, which runs from TableNoKeyListener through
 * TableNameKeyListener. Here Enter saves instead of moving focus. Only key-down acts, so one press
 * saves once.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class TableMansKeyListener implements View.OnKeyListener {

	private table_info_set activity;

	TableMansKeyListener(table_info_set activity) {
		this.activity = activity;
	}

	/**
	 * Enter key-down runs saveTableInfo and consumes the event. Other keys and key-up return
	 * false.
	 */
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		boolean result = true;

		if ((keyEvent.getAction() != KeyEvent.ACTION_DOWN) || (keyCode != KeyEvent.KEYCODE_ENTER)) {
			result = false;
		} else {
			this.activity.saveTableInfo();
		}

		return result;
	}

}
