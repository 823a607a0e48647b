/*
 * Ties one camera to a surface's life. The constructor registers for the holder's callbacks,
 * surfaceCreated opens the camera and attaches the display, surfaceChanged applies the stored
 * preview size and JPEG format and starts the preview, and surfaceDestroyed stops and releases it.
 * Between those calls, autoFocus and takePicture act only while a camera is open, because camera
 * becomes null after a failed open and after teardown.
 */
package com.DalteTix;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    Camera camera;
    Camera.PreviewCallback previewCallback;
    private SurfaceHolder surfaceHolder = null;
    private Camera.PictureCallback pictureCallback;
    private Camera.AutoFocusCallback autoFocusCallback = new PreviewFrameAutoFocusListener(this);
    private int previewWidth, previewHeight;

    public CameraSurfaceCallback(SurfaceHolder aSurfaceHolder, int width, int height, Camera.PreviewCallback frameCallback) {
        surfaceHolder = aSurfaceHolder;
        surfaceHolder.addCallback(this);
        // Push-buffer type lets the camera feed the surface directly; older platform versions need
        // it, and newer ones ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        previewWidth = width;
        previewHeight = height;
        previewCallback = frameCallback;
    }

    public final Camera getCamera() {
        return this.camera;
    }

    public final void setPictureCallback(Camera.PictureCallback callback) {
        this.pictureCallback = callback;
    }

    public final void autoFocus() {
        if (camera != null) {
            camera.autoFocus(autoFocusCallback);
        }
    }

    public final void takePicture() {
        // Skipped while no camera is open, as after a failed surfaceCreated.
        if (pictureCallback != null && camera != null)
            camera.takePicture(null, null, pictureCallback);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // No camera after a failed surfaceCreated: there is no preview to set up.
        if (camera == null)
            return;
        Camera.Parameters parameters = camera.getParameters();
        // The holder's width and height are ignored in favour of the size given to the
        // constructor, and that size must be one the camera supports or setParameters throws.
        parameters.setPreviewSize(previewWidth, previewHeight);
        parameters.setPictureFormat(ImageFormat.JPEG);
        camera.setParameters(parameters);
        camera.startPreview();
        Log.e("Camera", "surfaceChanged");
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(surfaceHolder);
            Log.e("Camera", "surfaceCreated");
        } catch (IOException e) {
            Log.e("Camera", "surfaceCreated", e);
            camera.release();
            camera = null;
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Nothing to release after a failed surfaceCreated.
        if (camera == null)
            return;
        // Detaching the frame callback first keeps frames from arriving while the camera is
        // stopped and released.
        camera.setPreviewCallback(null);
        camera.cancelAutoFocus();
        camera.stopPreview();
        camera.release();
        // With camera cleared, autoFocus, takePicture and surfaceChanged skip their work until the
        // next surfaceCreated.
        camera = null;
        Log.e("Camera", "surfaceDestroyed");
    }
}
