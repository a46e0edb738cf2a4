// Stand-in for the outside QR-code scanning library's camera view (see README): it opens
// android.hardware.Camera, shows its preview and hands each preview frame to decode().
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback {
    /** A frame whose mean luminance is below this counts as dark. */
    private static final int DARK_MEAN = 60;

    public interface Delegate {
        /** A decoded text, on the main thread. */
        void onScanQRCodeSuccess(String result);

        /** Whether the last frame was dark. */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /** The camera could not be opened. */
        void onScanQRCodeOpenCameraError();
    }

    private final SurfaceView surfaceView;
    private Camera camera;
    private Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opens the camera. */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null && delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    /** Shows the preview and starts spotting. */
    public void startSpotAndShowRect() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
        spotting = true;
    }

    /** Starts spotting again after a result. */
    public void startSpot() {
        spotting = true;
    }

    /** Stops the preview and closes the camera. */
    public void stopCamera() {
        spotting = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Releases the camera and the delegate. */
    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Torch on. */
    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /** Torch off. */
    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!spotting || delegate == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int pixels = size.width * size.height;
        long sum = 0;
        for (int n = 0; n < pixels; n++) {
            sum += data[n] & 0xff;
        }
        delegate.onCameraAmbientBrightnessChanged(sum / pixels < DARK_MEAN);
        // Decodes on the preview-callback thread and reports at once, unlike the library, which
        // decodes in a background task and reports on the main thread.
        String result = decode(data, size.width, size.height);
        if (result != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(result);
        }
    }

    /** Decodes an NV21 frame; null when it holds no code. */
    protected abstract String decode(byte[] nv21, int width, int height);
}
