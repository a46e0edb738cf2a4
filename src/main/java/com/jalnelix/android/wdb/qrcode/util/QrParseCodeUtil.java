/*
 * Decodes a QR code from an image file on a new worker thread and reports the outcome through a
 * three-method callback on the main looper. parseCode starts one thread per call, and that thread
 * runs decode. decode loads the file into a bitmap, copies its ARGB pixels into an array and frees
 * the bitmap. It then runs zxing's QR reader with try-harder and UTF-8 hints. One posted runnable
 * delivers either success or fail and then onComplete, so the callback never sees them interleaved
 * with other main-thread work.
 */
package com.jalnelix.android.wdb.qrcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * 从图片文件中解析二维码
 */
public class QrParseCodeUtil {

    /**
     * Each parseCode call ends in exactly one of onParseSuccess or onParseFail, followed by
     * onComplete, all run on the main thread.
     */
    public interface OnParseCodeCallBack {
        void onParseSuccess(String result);

        void onParseFail();

        void onComplete();
    }

    /**
     * Decodes the image off the main thread, then reports on the main thread.
     */
    public static void parseCode(final String path, final OnParseCodeCallBack callBack) {
        // The handler is bound to the main looper rather than the caller's, so the worker can post
        // back even when parseCode is called from a thread without a looper.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs on the worker thread; a null result stands for both an unreadable file
                // and an image that holds no code.
                final String result = decode(path);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callBack.onParseFail();
                        } else {
                            callBack.onParseSuccess(result);
                        }
                        // onComplete follows either branch inside the same runnable, so a caller
                        // can hide progress UI here without tracking which branch ran.
                        callBack.onComplete();
                    }
                });
            }
        }).start();
    }

    /**
     * The text of the QR code in the image, or null when the file can't be read or holds no code.
     */
    private static String decode(String path) {
        // decodeFile returns null for a missing or undecodable file, such as the test's
        // "/no/such/image.png", which then reaches onParseFail.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // A stride equal to the width packs the rows back to back, the row-major layout
        // RGBLuminanceSource reads; a 300×300 image fills all 90,000 entries.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels now live in the array, so the bitmap's memory is freed before the slower
        // decode runs.
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // The charset is what the reader falls back on to turn byte-mode data into text, so UTF-8
        // encoded content such as Chinese text reads back as written.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
