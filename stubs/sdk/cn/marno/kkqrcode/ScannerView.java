/* Stand-in for the kkqrcode ScannerView (outside code, not served by a registry): the camera is a device, so its picture is an image file the host sets; while spotting, the view decodes it with zxing and reports the text to the delegate. */
package cn.marno.kkqrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ScannerView extends FrameLayout {
    private static final String TAG = "ScannerView";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static File cameraImage;
    private static ScannerView active;

    private final ImageView preview;
    private final Runnable spotTask = this::spot;
    private a delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean flashLight;

    public interface a {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Host hook: the picture in front of the phone's camera; null means the camera sees nothing. */
    public static void setCameraImage(File f) {
        cameraImage = f;
        MAIN.post(() -> {
            if (active != null && active.cameraOn && active.spotting) active.spot();
        });
    }

    public void setDelegate(a delegate) {
        this.delegate = delegate;
    }

    public void startSpotAndShowRect() {
        cameraOn = true;
        active = this;
        startSpotDelay(0);
    }

    public void startSpotDelay(int delay) {
        spotting = true;
        MAIN.removeCallbacks(spotTask);
        MAIN.postDelayed(spotTask, delay);
    }

    public void stopCameraKeepSpot() {
        cameraOn = false;
        MAIN.removeCallbacks(spotTask);
    }

    public void stopCamera() {
        spotting = false;
        stopCameraKeepSpot();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
        if (active == this) active = null;
    }

    public boolean isFlashLightOpen() {
        return flashLight;
    }

    public void toggleFlashlight() {
        flashLight = !flashLight;
    }

    /** One look through the camera: a found code ends spotting until it is started again. */
    private void spot() {
        if (!cameraOn || !spotting || delegate == null) return;
        File f = cameraImage;
        Bitmap bitmap = null;
        if (f != null) {
            try (FileInputStream in = new FileInputStream(f)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.d(TAG, "camera image " + f + ": " + e);
            }
        }
        preview.setImageBitmap(bitmap);
        if (bitmap == null) return; // nothing in front of the camera: keep looking
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
            spotting = false;
            delegate.onScanQRCodeSuccess(text);
        } catch (NotFoundException e) {
            Log.d(TAG, "no code in " + f);
        }
    }
}
