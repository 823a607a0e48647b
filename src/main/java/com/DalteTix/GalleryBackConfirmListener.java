/*
 * Calls finish on the gallery activity given at construction. whichButton is never read, so every
 * button this handler is attached to closes the screen.
 */
package com.DalteTix;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the gallery activity, whichever button was pressed.
 */
final class GalleryBackConfirmListener implements DialogInterface.OnClickListener {
	private Main_Form_gallery activity;

	GalleryBackConfirmListener(Main_Form_gallery form_gallery) {
		this.activity=form_gallery;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		this.activity.finish();
	}
}
