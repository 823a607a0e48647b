/*
 * Opens the login-user form in add mode. The empty LoginName extra sets it apart from the edit
 * path, which passes the selected user's name.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

final class LoginUserAddClickListener implements View.OnClickListener {
	private loginuser_info_list activity;

	LoginUserAddClickListener(loginuser_info_list activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity.getApplicationContext(), loginuser_info_set.class);
        intent.putExtra("LoginName", "");
        this.activity.startActivityForResult(intent, 0);
        // Clears the selection (-1 means none) right after launching the form.
        this.activity.selectedIndex = -1;
    }
}
