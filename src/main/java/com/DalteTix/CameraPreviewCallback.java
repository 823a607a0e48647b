/*
 * Saves a single preview frame as the product image, without taking a full picture. A 640x480
 * window of the frame's first-plane bytes becomes an opaque grey bitmap, which is written as a
 * quality-80 JPEG to prodNo.jpg. On success the caller gets GETPHOTOSTATE OK with result code 13
 * and the screen closes. The window position comes from frameTop, frameLeft and frameWidth on the
 * activity, which must fit a 640x480 window inside the frame.
 */
package com.DalteTix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class CameraPreviewCallback implements Camera.PreviewCallback {

	private product_info_set_get_photsfromcamera activity;

	CameraPreviewCallback(product_info_set_get_photsfromcamera activity) {
		this.activity = activity;
	}

	public final void onPreviewFrame(byte[] frame, Camera camera) {
		// cut a 640x480 grey image out of the luminance plane of the frame
		int[] pixels = new int[307200];
		// The index of the window's top-left byte. For example, frameWidth 800, frameTop 60 and
		// frameLeft 80 give 60*800+80 = 48080.
		int offset = activity.frameTop * activity.frameWidth + activity.frameLeft;
		for (int row = 0; row < 480; row++) {
			int rowStart = row * 640;
			for (int col = 0; col < 640; col++) {
				// The & 0xff turns the signed byte into 0..255, and the multiply copies it into
				// all three colour bytes. For example, 128 gives 0x808080, and OR 0xff000000 makes
				// it opaque.
				pixels[rowStart + col] = (frame[offset + col] & 0xff) * 65793 | 0xff000000;
			}
			// Steps frameWidth, taken as the row length, so each row restarts at frameLeft.
			offset += activity.frameWidth;
		}

		// ARGB_8888 matches the packed int pixels written above, with a stride of 640.
		Bitmap bmp = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		bmp.setPixels(pixels, 0, 640, 0, 0, 640, 480);

		try {
			File myCaptureFile = new File(loginform.sdCardPath + "/"
					+ "DalteTix/IMG/" + activity.prodNo + ".jpg");
			myCaptureFile.createNewFile();

			int width = bmp.getWidth();
			int height = bmp.getHeight();
			Matrix matrix = new Matrix();
			// bmp is already 640x480, so both factors are 1 and the resize only copies it.
			matrix.postScale(640.0F / width, 480.0F / height);

			Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height,
					matrix, true);

			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			try {
				resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
			} finally {
				bos.close();
			}

			// This result is returned on every successful save; unlike the picture callback,
			// nothing here depends on captureCount.
			Intent intent = new Intent(activity.getIntent().getAction());

			intent.putExtra("GETPHOTOSTATE", "OK");

			activity.setResult(13, intent);

			activity.finish();

			// Neither bitmap is displayed, so both are recycled once the file is written.
			bmp.recycle();
			resizedBitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "取图片出错:" + e.toString(),
			               Toast.LENGTH_SHORT).show();
		}
	}
}
