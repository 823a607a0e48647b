/*
 * Handles a full camera picture. The bytes are decoded, a 640x480 copy is written over the
 * product's image file, and captureCount picks what happens next. When captureCount is zero, the
 * original shot goes into the thumbnail and preview restarts so another shot can be taken. Any
 * other value returns GETPHOTOSTATE OK with result code 13 and closes the screen. Any exception,
 * such as an undecodable picture or a write failure, is logged and shown in a toast.
 */
package com.DalteTix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves one camera shot as prodNo.jpg under DalteTix/IMG, scaled to 640x480 JPEG at quality 80.
 */
final class CameraPictureCallback implements Camera.PictureCallback {

	private product_info_set_get_photsfromcamera activity;

	CameraPictureCallback(product_info_set_get_photsfromcamera activity) {
		this.activity = activity;
	}

	public final void onPictureTaken(byte[] bytes, Camera camera) {
		try {
			Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

			File myCaptureFile = new File(loginform.sdCardPath + "/"
					+ "DalteTix/IMG/" + activity.prodNo + ".jpg");
			// createNewFile leaves an existing file alone, but the FileOutputStream below
			// truncates it, so a new shot replaces the earlier one for the same prodNo.
			myCaptureFile.createNewFile();

			int width = bmp.getWidth();
			int height = bmp.getHeight();
			Matrix matrix = new Matrix();
			// The separate x and y factors force exactly 640x480. For example, a 2048x1536 shot
			// gets 0.3125 on both axes, while a source with another aspect ratio is stretched.
			matrix.postScale(640.0F / width, 480.0F / height);

			Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height,
					matrix, true);

			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			try {
				resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
			} finally {
				// Closing in finally releases the file even when compress or flush throws.
				bos.close();
			}

			if (activity.captureCount == 0) {
				activity.photoThumbnail.setImageBitmap(bmp);
				// The camera stops previewing after a picture is taken, so preview is restarted
				// here for the next shot.
				activity.cameraPreview.getCamera().startPreview();
			} else {
				Intent intent = new Intent(activity.getIntent().getAction());

				intent.putExtra("GETPHOTOSTATE", "OK");
				activity.setResult(13, intent);

				activity.finish();

				// The bitmaps are recycled only in this branch, because the other branch still
				// shows bmp in the thumbnail.
				bmp.recycle();
				resizedBitmap.recycle();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(activity, "取图片出错:" + ex.toString(),
			               Toast.LENGTH_SHORT).show();
		}
	}

}
