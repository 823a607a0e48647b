package com.DalteTix;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {

	private table_dc_jz activity;

	TitleClickListener(table_dc_jz activity) {
		this.activity = activity;
	}

	/**
	 * A tap on the card label moves focus to the card field beside it.
	 */
	public final void onClick(View view) {
		activity.bankInput.requestFocus();
	}

}
