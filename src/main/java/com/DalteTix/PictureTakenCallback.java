/*
 * Receives the captured JPEG bytes, shows them as a bitmap in place of the camera preview, and
 * stops the preview if it is still running.
 */
package com.DalteTix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;

final class PictureTakenCallback implements Camera.PictureCallback {
	private product_imge_getfromcamera productCamera;

	PictureTakenCallback(product_imge_getfromcamera cameraActivity) {
		productCamera = cameraActivity;
	}

	public final void onPictureTaken(byte[] data, Camera camera) {
		Log.v("PictureCallback", "…onPictureTaken…");
		// Returns early when the camera delivers no image data, leaving the preview as it was.
		if (data == null)
			return;
		// decodeByteArray returns null for bytes it cannot decode, which leaves the result view
		// empty.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
				data.length);
		productCamera.resultImage.setImageBitmap(bitmap);
		productCamera.resultImage.setVisibility(View.VISIBLE);
		productCamera.previewView.setVisibility(View.GONE);
		if (productCamera.previewing) {
			productCamera.camera.stopPreview();
			// Clears the previewing flag through the activity's static helper, so the check above
			// sees the preview as stopped next time.
			product_imge_getfromcamera.clearPreviewing(productCamera);
		}
	}
}
