/*
 * Middle step of table_info_set's Enter chain. After TableNoKeyListener moves focus to
 * tableNameEdit, Enter here moves it on to manCountEdit, where TableMansKeyListener saves. Key-up
 * passes through untouched.
 */
package com.DalteTix;

import android.view.KeyEvent;
import android.view.View;

final class TableNameKeyListener implements View.OnKeyListener {

	private table_info_set activity;

	TableNameKeyListener(table_info_set activity) {
		this.activity = activity;
	}

	/**
	 * Enter key-down moves focus to manCountEdit and consumes the event. Other events pass
	 * through.
	 */
	public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		boolean result = true;

		if ((keyEvent.getAction() != KeyEvent.ACTION_DOWN) || (keyCode != KeyEvent.KEYCODE_ENTER)) {
			result = false;
		} else {
			this.activity.manCountEdit.requestFocus();
		}

		return result;
	}

}
