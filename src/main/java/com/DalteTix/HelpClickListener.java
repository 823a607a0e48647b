/*
 * Click listener that starts help_form from a Main_Form_gallery activity, then sets the gallery's
 * selectedPosition to -1 after making the start request.
 */
package com.DalteTix;

import android.content.Intent;
import android.view.View;

final class HelpClickListener implements View.OnClickListener {
	private Main_Form_gallery activity;

	HelpClickListener(Main_Form_gallery form_gallery) {
		this.activity=form_gallery;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(),help_form.class);
		activity.startActivity(intent);
		activity.selectedPosition=-1;
	}
}
