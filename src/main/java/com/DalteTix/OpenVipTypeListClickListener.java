/*
 * Click handler that opens vip_type_info_list from the given baseinfo_set_mainform with request
 * code 0, so the result comes back to that form's onActivityResult.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

final class OpenVipTypeListClickListener implements View.OnClickListener {

	OpenVipTypeListClickListener(baseinfo_set_mainform mainform) {
		super();
		this.mainForm = mainform;
	}

	private baseinfo_set_mainform mainForm;

	public final void onClick(View v) {
		Intent localintent = new Intent(mainForm.getApplicationContext(),
				vip_type_info_list.class);
		mainForm.startActivityForResult(localintent, 0);
	}
}
