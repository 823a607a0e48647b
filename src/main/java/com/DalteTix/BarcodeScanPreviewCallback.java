/*
 * Decodes a barcode from each camera preview frame it receives and returns the first successful
 * read to get_barcode_scan as the activity result. A frame is cropped to the scan rectangle stored
 * on the activity, binarized with a HybridBinarizer and passed to a new ZXing MultiFormatReader.
 * On success the activity is finished with RESULT_OK; a frame that fails to decode is dropped
 * without any effect.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

final class BarcodeScanPreviewCallback implements Camera.PreviewCallback {
	
	private get_barcode_scan scanActivity;

	BarcodeScanPreviewCallback(get_barcode_scan activity) {
		this.scanActivity = activity;
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) 
	{
		// The frame is read as 480x320 luminance data, the same size ScanAreaClickListener uses
		// when it scales the scan fields. The crop rectangle must fit inside it, and this
		// constructor runs outside the try block.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, 480, 320, this.scanActivity.scanLeft,
	    		this.scanActivity.scanTop,this.scanActivity.scanWidth,this.scanActivity.scanHeight, false);
				
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(source));
		MultiFormatReader reader = new MultiFormatReader();
		try 
		{
			
			// decode throws when the frame holds no readable code, and the empty catch below
			// ignores that, so nothing changes until a later frame decodes.
			Result rawResult = reader.decode(image);
			
			String format_name = "BarcodeFormat:" + rawResult.getBarcodeFormat().toString() + "  text:" + rawResult.getText();
			
			// The result reuses the action of the launching Intent. It carries format and text as
			// separate extras, plus a combined display string under SCAN_RESULT.
			Intent resultIntent = new Intent(this.scanActivity.getIntent().getAction());
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			resultIntent.putExtra("BARCODE_FORMAT", rawResult.getBarcodeFormat().toString());
			resultIntent.putExtra("BARCODE_DATA", rawResult.getText());
			
			resultIntent.putExtra("SCAN_RESULT", format_name);
			
			this.scanActivity.setResult(Activity.RESULT_OK, resultIntent);
			this.scanActivity.finish();
		} 
		catch (Exception localException) 
		{
		}
	}
}
