/*
 * Shutter callback that only logs the moment of capture; the stored camera activity is never read.
 */
package com.DalteTix;

import android.hardware.Camera;
import android.util.Log;

final class ShutterCallbackListener implements Camera.ShutterCallback {
	private product_imge_getfromcamera productCamera;

	ShutterCallbackListener(product_imge_getfromcamera cameraActivity) {
		productCamera = cameraActivity;
	}

	public final void onShutter() {
		Log.v("ShutterCallback", "…onShutter…");
	}
}
