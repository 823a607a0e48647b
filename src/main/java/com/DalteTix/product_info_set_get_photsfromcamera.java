/*
 * Camera screen for a product photo. A CameraSurfaceCallback drives the preview on the SurfaceView
 * at 640x480 and is handed the picture and preview callbacks, both built on this activity. Tapping
 * the preview attaches CameraCaptureListener and tapping the thumbnail attaches
 * CameraRetakeListener, each also given this activity. The product number comes from the PRODNO
 * extra.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class product_info_set_get_photsfromcamera extends Activity {

	private android.view.SurfaceView previewSurface;
	CameraSurfaceCallback cameraPreview;
	View centerView;
	int frameLeft;
	int frameTop;
	int frameWidth;
	int frameHeight;
	ImageView photoThumbnail;
	int photoCount = 0;
	String prodNo = "";
	
	int captureCount = 0;
	
	/**
	 * Both callbacks are created at field initialisation, so they exist before onCreate passes
	 * them to the CameraSurfaceCallback.
	 */
	private Camera.PictureCallback pictureCallback = new CameraPictureCallback(this);
	private Camera.PreviewCallback previewCallback = new CameraPreviewCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.product_camera_get);

		prodNo = getIntent().getStringExtra("PRODNO");
		
		previewSurface = (android.view.SurfaceView) findViewById(R.id.sfvCamera_product_get_photo);
		centerView = findViewById(R.id.centerView_product_info_set_get_photsfromcamera);
		photoThumbnail = (ImageView) findViewById(R.id.imageView_product_get_phots);
		cameraPreview = new CameraSurfaceCallback(previewSurface.getHolder(),
				640, 480, previewCallback);
		cameraPreview.setPictureCallback(pictureCallback);
		previewSurface.setOnClickListener(new CameraCaptureListener(this));
		photoThumbnail.setOnClickListener(new CameraRetakeListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state = false;

		// Back reports "ERROR" with RESULT_CANCELED, and
		// product_info_set uses a photo only for result code 13 with "OK". Other keys return false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result intent reuses only the launching intent's action; no product number is
			// added.
			Intent intent = new Intent(getIntent().getAction());
			intent.putExtra("GETPHOTOSTATE", "ERROR");
			setResult(RESULT_CANCELED, intent);
			finish();
			state = true;
		}

		return state;
	}
}
