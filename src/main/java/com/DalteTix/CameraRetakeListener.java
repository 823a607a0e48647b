/*
 * Handles the retake button: it sets captureCount to 1 and takes a new picture, reusing the frame
 * fields the capture button cached.
 */
package com.DalteTix;

import android.view.View;

final class CameraRetakeListener implements View.OnClickListener {
	private product_info_set_get_photsfromcamera activity;
	CameraRetakeListener(product_info_set_get_photsfromcamera act)
	{
		activity = act;
	}
	@Override
	public final void onClick(View v) {

		activity.captureCount = 1;
		activity.cameraPreview.takePicture();
	}
}
