/*
 * When the view is clicked, converts the on-screen scanFrame bounds into 480x320 preview
 * coordinates, then requests autofocus through the activity's cameraManager.
 * BarcodeScanPreviewCallback reads the scanLeft, scanTop, scanWidth and scanHeight values set here
 * as its crop rectangle.
 */
package com.DalteTix;

import android.view.View;
import android.view.View.OnClickListener;

final class ScanAreaClickListener implements OnClickListener {
	
	private get_barcode_scan scanActivity;

	ScanAreaClickListener(get_barcode_scan activity) {
		this.scanActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		
    	// 首次点击时按 480x320 的预览尺寸换算扫描区域
    	if(this.scanActivity.scanLeft==0)
    	{	 
    		
    			// Multiplying before dividing keeps integer precision. For example, screenWidth
    			// 1280 and a frame left edge of 320 give 320*480/1280 = 120. Horizontal values
    			// scale by loginform.screenWidth, vertical ones by the display's current height.
    			// If the scaled left edge comes out 0, the check above repeats this conversion on
    			// every click.
    			this.scanActivity.scanLeft = scanActivity.scanFrame.getLeft()*480/loginform.screenWidth;
        		this.scanActivity.scanTop = scanActivity.scanFrame.getTop()*320/this.scanActivity.getWindowManager().getDefaultDisplay().getHeight();
        		this.scanActivity.scanWidth = (scanActivity.scanFrame.getRight()-scanActivity.scanFrame.getLeft())*480/loginform.screenWidth;
        		this.scanActivity.scanHeight = (scanActivity.scanFrame.getBottom()-scanActivity.scanFrame.getTop())*320/this.scanActivity.getWindowManager().getDefaultDisplay().getHeight();       
    		
    	}
    	
    	// Autofocus is requested on every click, whether or not the area was just converted.
    	this.scanActivity.cameraManager.autoFocus();
	}
}
