package ixtedex.videomaker.slideshowver2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.viewVideoMaker.CaptureButton;
import storage.StoragePaths;

/**
 * The selfie camera: the camera's preview and the capture button. Releasing the button takes a
 * picture, saves it into the selfie folder the home screen lists and goes back there. Without the
 * camera permission it asks for it, and leaves when refused.
 */
public class FaceStickerActivityVideoMaker extends AppCompatActivity implements SurfaceHolder.Callback {
    public Camera camera;
    public SurfaceView preview;

    /** The capture button's release: the picture is taken. */
    public static void onCaptureReleased(FaceStickerActivityVideoMaker activity) {
        activity.camera.takePicture(null, null, (data, camera) -> activity.savePicture(data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_sticker_videomaker);
        preview = findViewById(R.id.cameraPreview);
        preview.getHolder().addCallback(this);
        CaptureButton captureButton = findViewById(R.id.btnCapture);
        captureButton.setOnGestureListener(new CaptureGestureListener(this));
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCameraPermission()) {
            camera = Camera.open();
            startPreview(preview.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!hasCameraPermission()) {
            finish();
        }
    }

    public boolean hasCameraPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** Shows the camera on the preview's surface (again when it is made). */
    public void startPreview(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void savePicture(byte[] data) {
        try {
            FileUtils.writeByteArrayToFile(new File(StoragePaths.selfiesDir, "selfie_" + System.currentTimeMillis() + ".jpg"), data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** The capture button's listener: which screen's camera takes the picture. */
    public static class CaptureGestureListener implements CaptureButton.OnGestureListener {
        public final FaceStickerActivityVideoMaker activity;

        public CaptureGestureListener(FaceStickerActivityVideoMaker activity) {
            this.activity = activity;
        }
    }
}
