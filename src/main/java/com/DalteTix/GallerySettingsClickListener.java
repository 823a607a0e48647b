/*
 * Holds the Main_Form_gallery it was built with and acts on it on each click. All the work goes
 * through that form's method and its selectedPosition field.
 */
package com.DalteTix;

import android.view.View;

final class GallerySettingsClickListener implements View.OnClickListener {
	private Main_Form_gallery activity;

	GallerySettingsClickListener(Main_Form_gallery form_gallery) {
		this.activity=form_gallery;
	}

	/**
	 * Opens basic info settings, then resets the gallery selection to -1.
	 */
	public final void onClick(View v) {
		activity.openBasicInfoSettings();
		activity.selectedPosition=-1;
	}
}
