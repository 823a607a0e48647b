/*
 * Closes the login-user list screen when its button is clicked.
 */
package com.DalteTix;

import android.view.View;

final class LoginUserCloseClickListener implements View.OnClickListener {
	private loginuser_info_list activity;

	LoginUserCloseClickListener(loginuser_info_list activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
        this.activity.finish();
    }
}
