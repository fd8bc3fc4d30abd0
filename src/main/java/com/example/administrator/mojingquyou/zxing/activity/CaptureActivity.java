/*
 * Runs a camera preview into a SurfaceView and scans it one frame at a time. startPreview asks for
 * a single preview frame, onPreviewFrame hands that frame's bytes to a HandlerThread that decodes
 * a QR code with zxing, and the answer comes back on the UI thread, which either requests the next
 * frame or acts on the text. The camera and the decode thread are opened in onResume and released
 * in onPause, and the preview starts when both the camera and the surface exist, from whichever of
 * onResume or surfaceCreated comes second. handleResult reads the text as a JSON card, opens the
 * friend or group page or shows the text, and finishes the screen in every case.
 */
package com.example.administrator.mojingquyou.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.model.bean.FriendUser;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupUserMember;
import com.example.administrator.mojingquyou.ui.activity.FriendAddActivity;
import com.example.administrator.mojingquyou.ui.activity.GroupAddActivity;
import com.example.administrator.mojingquyou.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描: camera preview on a SurfaceView; preview frames are decoded with zxing's QR reader
 * on a worker thread until one holds a code. An app card in it opens the add-friend page
 * (isGroup 0) or the join-group page (isGroup 1); other text is shown. Without a usable camera it
 * finishes.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Kept by the surface callbacks so onResume can tell whether the surface already exists and it
     * should start the preview itself.
     */
    private boolean hasSurface;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Used on the decode thread one frame at a time and reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        hideActionBar();
        // TRY_HARDER searches more thoroughly at the cost of speed. The character set tells the
        // reader how to turn byte-mode data into text, such as the Chinese names in a card.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        SurfaceView surfaceView = findViewById(R.id.capture_preview);
        surfaceHolder = surfaceView.getHolder();
        // The callbacks keep hasSurface current and start the preview once the surface is ready.
        surfaceHolder.addCallback(this);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void hideActionBar() {
        // the screen draws its own title bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Camera.getNumberOfCameras() == 0) {
            noCamera();
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is in use or access is
            // refused, and returns null when there is no back-facing camera. Both cases end the
            // screen.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            noCamera();
            return;
        }
        // Each resume starts a new thread, because onPause quits the old one.
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // If the surface is not there yet, surfaceCreated starts the preview once it arrives.
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The frame callback is cleared before the camera is released, and camera is set to
            // null, so decode answers still pending on the UI thread return early.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decodeThread != null) {
            // Quitting drops decode tasks that have not started yet, and the null handler makes
            // onPreviewFrame ignore any later frame.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onPause();
    }

    private void noCamera() {
        ToastUtil.showToast(this, getString(R.string.capture_no_camera));
        finish();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            // Turns the displayed preview for a portrait screen. The frame bytes given to the
            // callback are not rotated, and the QR reader finds codes in any orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when it is listed as supported, because setParameters
            // throws on a mode the camera lacks.
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.startPreview();
            // A one-shot callback delivers a single frame, so at most one decode is in flight.
            // Each empty result asks for the next frame.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            noCamera();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (camera == null || decodeHandler == null || data == null) {
            return;
        }
        // The size is read here on the UI thread while the camera is known to be open, and the
        // worker uses this captured copy.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the screen paused or began finishing during the decode, the answer is
                        // dropped.
                        if (camera == null || isFinishing()) {
                            return;
                        }
                        if (text != null) {
                            handleResult(text);
                        } else {
                            // nothing found: try the next frame
                            camera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * The QR code's text in a camera preview frame (NV21: the luminance plane comes first), or
     * null when the frame holds none.
     */
    String decode(byte[] yuv, int width, int height) {
        // Only the first width × height luminance bytes are read, using the whole frame as the
        // crop and no horizontal mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        try {
            // HybridBinarizer turns luminance into black and white using local thresholds. Any
            // ReaderException, such as no code found or a bad checksum, counts as no code.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Clears the reader's state so the next frame starts fresh.
            reader.reset();
        }
    }

    /**
     * When the text is a person or group card made by this app, opens the page for adding that
     * friend or joining that group; otherwise shows the text.
     */
    void handleResult(String text) {
        Intent next = null;
        try {
            JSONObject card = new JSONObject(text);
            // A missing isGroup gives -1, so neither page opens and the text is shown. Text that
            // is not JSON ends in the catch below with the same result.
            int isGroup = card.optInt("isGroup", -1);
            if (isGroup == 0) {
                // the card's keys mapped to the user bean's fields
                JSONObject user = new JSONObject();
                user.put("user_id", card.optString("userId"));
                user.put("phone_number", card.optString("userName"));
                user.put("nickname", card.optString("nickName"));
                user.put("user_icon_url", card.optString("userImage"));
                user.put("user_gender", card.optString("userGender"));
                user.put("user_description", card.optString("userSign"));
                next = new Intent(this, FriendAddActivity.class);
                next.putExtra("friendUser", new Gson().fromJson(user.toString(), FriendUser.class));
            } else if (isGroup == 1) {
                next = new Intent(this, GroupAddActivity.class);
                // Arguments are passed in the constructor's order: name, image url, id, member
                // count.
                next.putExtra("groupUserMember", new GroupUserMember(card.optString("groupName"),
                        card.optString("groupUrl"), card.optString("group_id"), card.optString("groupCount")));
            }
        } catch (JSONException e) {
            // not an app card
        }
        if (next != null) {
            startActivity(next);
        } else {
            ToastUtil.showToast(this, getString(R.string.capture_result, text));
        }
        // Finishes after any result, so each opening of the screen scans once.
        finish();
    }
}
