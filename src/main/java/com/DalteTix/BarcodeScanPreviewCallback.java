package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.a.a.c_2;
import com.a.a.e_2;

/**
 * Reads each requested preview frame inside the scan rectangle and, on success, returns the result
 * to the caller and closes.
 */
final class BarcodeScanPreviewCallback implements Camera.PreviewCallback {
	
	private get_barcode_scan scanActivity;

	BarcodeScanPreviewCallback(get_barcode_scan activity) {
		this.scanActivity = activity;
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) 
	{
		com.a.a.f.a.a_2 source = null;
		// Crop uses the scan rectangle from ScanAreaClickListener, scaled to a 480x320 preview.
		source = new com.a.a.f.a.a_2(data,this.scanActivity.scanLeft,
	    		this.scanActivity.scanTop,this.scanActivity.scanWidth,this.scanActivity.scanHeight);
				
		e_2 image = new e_2(new com.a.a.c.c(source));
		com.a.a.m reader = new com.a.a.m();
		// Any exception drops the frame silently and leaves the screen open. This callback
		// requests no further frame.
		try 
		{
			
			c_2 rawResult = reader.a(image);
			
			String format_name = "BarcodeFormat:" + rawResult.c().toString() + "  text:" + rawResult.a();
			
			// The result reuses the starting intent's action. BARCODE_FORMAT and BARCODE_DATA
			// carry the parts, and SCAN_RESULT carries the combined text.
			Intent resultIntent = new Intent(this.scanActivity.getIntent().getAction());
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			resultIntent.putExtra("BARCODE_FORMAT", rawResult.c().toString());
			resultIntent.putExtra("BARCODE_DATA", rawResult.a());
			
			resultIntent.putExtra("SCAN_RESULT", format_name);
			
			this.scanActivity.setResult(Activity.RESULT_OK, resultIntent);
			this.scanActivity.finish();
		} 
		catch (Exception localException) 
		{
		}
	}
}
