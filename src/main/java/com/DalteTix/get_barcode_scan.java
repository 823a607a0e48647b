/*
 * Landscape, full-screen scanner screen. onCreate connects the preview SurfaceView to a
 * CameraSurfaceCallback, which owns the camera and hands frames to a BarcodeScanPreviewCallback
 * that reports back to this activity. Taps go to a ScanAreaClickListener.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Barcode scan screen. It previews at 480x320; each tap on the preview reads one frame inside the
 * centre frame and BarcodeScanPreviewCallback returns the result to the caller.
 */
public class get_barcode_scan extends Activity {

	CameraSurfaceCallback cameraManager;
	View scanFrame;
	/**
	 * The scan rectangle, in pixels of the 480-wide preview frame. BaseDataTest draws its code at
	 * these offsets and expects it to decode.
	 */
	int scanLeft;
	int scanTop;
	int scanWidth;
	int scanHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.product_camera_get);

		SurfaceView scanSurface = (SurfaceView) findViewById(R.id.sfvCamera_product_get_photo);
		scanFrame = findViewById(R.id.centerView_product_info_set_get_photsfromcamera);
		cameraManager = new CameraSurfaceCallback(scanSurface.getHolder(), 480, 320,
				new BarcodeScanPreviewCallback(this));
		scanSurface.setOnClickListener(new ScanAreaClickListener(this));
	}
}
