// Stand-in for the lib_zxing QR capture library, which no registry serves: only the members this
// app calls, written from its callers. The camera is a device, so the preview is a plain view and
// frames are handed in through onFrame; decoding is done for real with ZXing core.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows the camera preview and decodes QR codes in the frames it is given. After a code is found
 * it ignores further frames until it is resumed again.
 */
public class CaptureFragment extends Fragment {

    private final AtomicBoolean analysing = new AtomicBoolean(true);
    private volatile CodeUtils.AnalyzeCallback analyzeCallback;

    public CaptureFragment() {
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        this.analyzeCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(inflater.getContext());
        label.setText("相机预览");
        label.setTextColor(Color.WHITE);
        preview.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return preview;
    }

    /**
     * Re-arms analysis, so the next frames are decoded again.
     */
    @Override
    public void onResume() {
        super.onResume();
        analysing.set(true);
    }

    /**
     * Decodes a camera frame. Reports the text of the QR code it holds, or a failure when it holds
     * none. Frames are ignored after a result until {@link #onResume()}. The callback runs on the
     * main thread (directly when this is called there).
     */
    public void onFrame(final Bitmap frame) {
        if (frame == null || !analysing.get()) {
            return;
        }
        final String text = decode(frame);
        if (text != null && !analysing.compareAndSet(true, false)) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                CodeUtils.AnalyzeCallback callback = analyzeCallback;
                if (callback == null) {
                    return;
                }
                if (text != null) {
                    callback.onAnalyzeSuccess(frame, text);
                } else {
                    callback.onAnalyzeFailed();
                }
            }
        });
    }

    /**
     * Returns the text of the QR code in the bitmap, or null when none can be read.
     */
    private static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(bitmap, hints).getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        }
    }

    private void deliver(Runnable report) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }
}
