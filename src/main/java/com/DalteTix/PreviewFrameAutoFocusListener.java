/*
 * Autofocus callback for the camera held by a CameraSurfaceCallback. It ties focusing to frame
 * capture by registering that controller's previewCallback for a single frame once focus succeeds.
 */
package com.DalteTix;

import android.hardware.Camera;

final class PreviewFrameAutoFocusListener implements Camera.AutoFocusCallback {

	private CameraSurfaceCallback cameraController;

	PreviewFrameAutoFocusListener(CameraSurfaceCallback cameraController) {
		this.cameraController = cameraController;
	}

	/**
	 * A successful focus grabs a single preview frame through previewCallback. A failed focus
	 * captures nothing.
	 */
	public final void onAutoFocus(boolean success, Camera camera) {
		if (success) {
			cameraController.camera.setOneShotPreviewCallback(cameraController.previewCallback);
		}
	}

}
