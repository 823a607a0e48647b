/*
 * Button handler that closes the emicro_gettabledclist screen.
 */
package com.DalteTix;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private emicro_gettabledclist activity;

	FinishClickListener(emicro_gettabledclist activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

}
