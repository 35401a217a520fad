// Stand-in for the lib_zxing QR capture library, which no registry serves: only the members this
// app calls, written from its callers.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

/**
 * Holds the callback type of QR analysis.
 */
public class CodeUtils {

    private CodeUtils() {
    }

    /**
     * Result of analysing one camera frame.
     */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
