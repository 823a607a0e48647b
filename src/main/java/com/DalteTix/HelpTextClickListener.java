/*
 * Holds the help_form it was built for and finishes that activity when the attached view is
 * clicked.
 */
package com.DalteTix;

import android.view.View;

/**
 * Closes the help screen.
 */
final class HelpTextClickListener implements View.OnClickListener {
	private help_form activity;

	HelpTextClickListener(help_form activity) {
		this.activity=activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
