/*
 * Click handler on the regsntonetwork screen. It runs
 * com.dalvarel.LicenseChecker.verifyRegistration with that activity and SyncThread's
 * sharedDbHelper, then finishes the screen once that call returns.
 */
package com.DalteTix;

import android.view.View;

final class RegistrationVerifyClickListener implements View.OnClickListener {
	private regsntonetwork activity;

	RegistrationVerifyClickListener(regsntonetwork activity)
	{
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// Registration is verified against the shared database before the screen closes.
		com.dalvarel.LicenseChecker.verifyRegistration(activity,app.net.SyncThread.sharedDbHelper);
		
		activity.finish();
	}
}
