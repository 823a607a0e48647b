/*
 * Autofocus callback for the product camera screen: once focusing ends, it triggers the capture
 * using the activity's shutter and picture callbacks.
 */
package com.DalteTix;

import android.hardware.Camera;
import android.util.Log;

final class AutoFocusListener implements Camera.AutoFocusCallback {
	private product_imge_getfromcamera productCamera;

	AutoFocusListener(product_imge_getfromcamera cameraActivity) {
		productCamera = cameraActivity;
	}

	public final void onAutoFocus(boolean success, Camera camera) {
		Log.v("AutoFocusCallback", "AutoFocusCallback" + success);
		// Shoots whether or not focus succeeded; the raw-data callback is null, so only the JPEG
		// callback gets image bytes.
		productCamera.camera
				.takePicture(productCamera.shutterCallback, null, productCamera.pictureCallback);
	}
}
