package com.DalteTix;

import android.hardware.Camera;

final class AutoFocusListener2 implements Camera.AutoFocusCallback {

	private CameraSurfaceCallback cameraController;

	AutoFocusListener2(CameraSurfaceCallback cameraController) {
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
