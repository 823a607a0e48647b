/*
 * Handles the capture button. On the first click it maps the on-screen framing view into a 640x480
 * picture and caches the result in the activity's frame fields. It then resets captureCount to 0
 * and asks the preview to take a picture.
 */
package com.DalteTix;

import android.view.View;

final class CameraCaptureListener implements View.OnClickListener {
	private product_info_set_get_photsfromcamera activity;
	CameraCaptureListener(product_info_set_get_photsfromcamera act)
	{
		activity = act;
	}
	@Override
	public final void onClick(View v) {
		// Map the on-screen frame to 640x480 picture coordinates once
		if (activity.frameLeft == 0) {
			// A frameLeft of 0 means the frame has not been mapped yet. Multiplying before the
			// integer division keeps precision: a left edge of 200 on a 1280-wide screen gives
			// 200*640/1280 = 100. Heights are scaled against the display height rather than a
			// stored value.
			activity.frameLeft = activity.centerView.getLeft() * 640 / loginform.screenWidth;
			activity.frameTop = activity.centerView.getTop() * 480 / activity.getWindowManager().getDefaultDisplay().getHeight();	
			activity.frameWidth = (activity.centerView.getRight() - activity.centerView.getLeft()) * 640 / loginform.screenWidth;
			activity.frameHeight = (activity.centerView.getBottom() - activity.centerView.getTop()) * 480 / activity.getWindowManager().getDefaultDisplay().getHeight();
		}
		// The retake button sets this counter to 1 instead, so the two buttons differ only in this
		// value.
		activity.captureCount = 0;
		activity.cameraPreview.takePicture();
	}
}
