/*
 * Takes a photo through the camera preview. The camera is opened when the preview surface is
 * created, given a 640x480 preview and JPEG picture format and started when the surface changes,
 * and stopped and released when the surface is destroyed. A tap on the preview or the center key
 * asks for autofocus through AutoFocusListener; the picture and shutter callbacks are separate
 * listener objects holding this activity. The back key ends the screen with RESULT_CANCELED and
 * GETPHOTOSTATE set to "ERROR".
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import java.io.IOException;

//取照片用
public class product_imge_getfromcamera extends Activity implements SurfaceHolder.Callback,OnClickListener{

	/**
	 * True while the preview runs; surfaceChanged reads it to stop the preview before changing
	 * parameters.
	 */
	boolean previewing;
	private SurfaceHolder surfaceHolder;
	Camera camera;
	SurfaceView previewView;
	ImageView resultImage;
	
	
	private AutoFocusCallback autoFocusCallback=new AutoFocusListener(this);
	
	//Picture call back useed, after picture taken//拍照回傳用
    Camera.PictureCallback pictureCallback=new PictureTakenCallback(this);
    
  //got shutter call back//進快門回傳用
    ShutterCallback shutterCallback= new ShutterCallbackListener(this);

    /**
     * Static so the listener classes holding this activity can reset the flag.
     */
    static void clearPreviewing(product_imge_getfromcamera activity) {
        activity.previewing=false;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //横向
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		//全屏
		requestWindowFeature(android.view. Window .FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
				android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN );
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setContentView(R.layout.getproduct_photo);

        previewView=(SurfaceView)this.findViewById(R.id.sfvCamera_product_get_photo);
        resultImage=(ImageView)this.findViewById(R.id.imageView_product_get_image);
        
        resultImage.setVisibility(View.GONE); 
        previewView.setOnClickListener(this);  
        surfaceHolder=previewView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    //捕捉设定用
    @Override
    public void onClick(View view){
        Log.v("onClick", "…onClick…");
        camera.autoFocus(autoFocusCallback );
   }

  //处理码键事件。
    @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The center key also switches the orientation from landscape to sensor-driven.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && camera!=null) {
               camera.autoFocus(autoFocusCallback);
               this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
           }
        boolean res;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	
        	//取照片失败
	       	Intent i=new Intent(getIntent().getAction());
	       	i.putExtra("GETPHOTOSTATE","ERROR" );
	       	setResult(RESULT_CANCELED,i);
	        finish();
		    res=true;
         }
        else{
            res=super.onKeyDown(keyCode, event);
           }
        return res;
   }
    

   //changed size when surface changed
   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width,
               int height) {
           // The preview is stopped before new parameters are applied, then restarted below.
           if (previewing) {
               camera.stopPreview();
           }
           Camera.Parameters parameters = camera.getParameters(); 
           parameters.setPreviewSize(640, 480);
           parameters.setPictureFormat(PixelFormat.JPEG);
           camera.setParameters(parameters); 
           try {
               camera.setPreviewDisplay(surfaceHolder);
           } catch (IOException e) {
               e.printStackTrace();
               }  
           camera.startPreview();
           previewing=true;
    }

   //打开摄影，对应资源释放
  @Override
  public void surfaceCreated(SurfaceHolder holder) {
           // Opens the first back-facing camera; it stays open until surfaceDestroyed releases it.
           camera=Camera.open();
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder){
          camera.stopPreview();
          previewing=false;
          camera.release();
          // Set to null after release; the center key handler checks for null, the tap handler
          // does not.
          camera=null;
    }

  
}
