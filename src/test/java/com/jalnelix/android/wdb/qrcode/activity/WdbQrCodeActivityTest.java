/*
 * Robolectric tests for the scanning screen that drive it the way the camera and the user would.
 * Preview frames built from zxing-encoded codes go through the shadow camera's preview callback.
 * Album images are written as PNG files, and the tests then check dialogs, toasts, the clipboard,
 * started intents and the history cache. Frame and album results are handled on the main looper,
 * so the helpers idle it before any assertion.
 */
package com.jalnelix.android.wdb.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.jalnelix.android.wdb.qrcode.R;
import com.jalnelix.android.wdb.qrcode.cache.QrHistoryCacheCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WdbQrCodeActivityTest {
    private static final int WIDTH = 640, HEIGHT = 480; // the shadow camera's preview size
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity that the launcher resolves, as the launcher does. */
    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        assertEquals(type.getName(), name);
        return Robolectric.buildActivity(type, intent.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
    }

    /**
     * This plain launch carries no needResult extra, so the activity runs its scan-and-act flow
     * rather than returning a result.
     */
    private WdbQrCodeActivity start() {
        return launch(WdbQrCodeActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /**
     * The 300×300 matrix includes the quiet zone and exactly fills the window that frame draws
     * into; UTF-8 lets non-ASCII text survive the round trip.
     */
    private static BitMatrix code(String text, BarcodeFormat format) throws Exception {
        return new MultiFormatWriter().encode(text, format, 300, 300, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
    }

    /**
     * The view's private camera field is read by reflection; getSuperclass assumes the field is
     * declared one level above the view's own class.
     */
    private static Camera camera(Activity activity) throws Exception {
        View view = activity.findViewById(R.id.zxingview);
        Field field = view.getClass().getSuperclass().getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(view);
    }

    /** Hands an NV21 preview frame, the code on a background of the given luminance, to the scanner's camera. */
    private static void frame(Activity activity, BitMatrix code, int background) throws Exception {
        // NV21 holds a full luma plane followed by half as much interleaved chroma: 640×480 gives
        // 307,200 luma bytes plus 153,600 chroma bytes. Filling with 128 makes the chroma neutral,
        // and the loop below overwrites only the luma plane.
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                // The code is centred at (640−300)/2 = 170 and (480−300)/2 = 90, so it covers x
                // 170–469 and y 90–389. A null code gives a uniform frame at the background
                // luminance.
                boolean black = code != null && x >= 170 && x < 470 && y >= 90 && y < 390 && code.get(x - 170, y - 90);
                // A background of 255 is stored as the byte -1, which reads back as 255 once
                // masked as unsigned.
                nv21[y * WIDTH + x] = (byte) (black ? 0 : background);
            }
        }
        // The shadow hands these bytes to the preview callback the view registered, just as a
        // camera frame would arrive.
        shadowOf(camera(activity)).invokePreviewCallback(nv21);
        // Idling runs whatever the frame handling posted to the main looper before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void frame(Activity activity, String text) throws Exception {
        frame(activity, code(text, BarcodeFormat.QR_CODE), 255);
    }

    /** Writes a PNG into the album folder; a null text gives an image with no code. */
    private static void image(String name, String text) throws Exception {
        // Pixels start out white, and index n maps to x = n % 300 and y = n / 300; for example, n
        // = 301 is module (1, 1).
        int[] pixels = new int[300 * 300];
        Arrays.fill(pixels, 0xffffffff);
        if (text != null) {
            BitMatrix matrix = code(text, BarcodeFormat.QR_CODE);
            for (int n = 0; n < pixels.length; n++) {
                pixels[n] = matrix.get(n % 300, n / 300) ? 0xff000000 : 0xffffffff;
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The Pictures folder may not exist in a fresh test file system; mkdirs returns false when
        // it already exists, and that result is ignored.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Polls up to 1000 times at 10 ms each, about 10 s in all, idling the main looper each time so
     * a result posted from a worker thread is delivered. The final assertion fails the test if the
     * visibility never arrives.
     */
    private static void await(View view, int visibility) throws InterruptedException {
        for (int n = 0; n < 1000 && view.getVisibility() != visibility; n++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(visibility, view.getVisibility());
    }

    /**
     * Checks the newest dialog's message, clicks the given button and runs the click's effects;
     * the dialog is returned for identity checks. WdbQrHistoryActivityTest reuses this helper.
     */
    static AlertDialog confirm(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Returns null when nothing was ever copied, which is how the cancel test shows that no copy
     * happened.
     */
    private String clip() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    /**
     * A URL scan opens an ACTION_VIEW intent for it, saves a history entry typed as a URL, and
     * finishes the screen.
     */
    @Test
    public void urlScanOpensItSavesUrlEntryAndFinishes() throws Exception {
        WdbQrCodeActivity activity = start();
        frame(activity, "https://example.com/a?b=1");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/a?b=1", opened.getDataString());
        QrHistoryCacheCenter.QrCacheBean saved = QrHistoryCacheCenter.loadCache(app).data.get(0);
        assertEquals("https://example.com/a?b=1", saved.scanResult);
        assertEquals(QrHistoryCacheCenter.QrCacheBean.TEXT_WDB_URL, saved.dataType);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textScanCopiesOnConfirmAndSpotsAgain() throws Exception {
        WdbQrCodeActivity activity = start();
        frame(activity, code("a bar code", BarcodeFormat.CODE_128), 255); // the scanner looks for QR codes only
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        frame(activity, "hello 二维码");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The history entry is written when the scan succeeds, before the user answers the dialog.
        assertEquals(QrHistoryCacheCenter.QrCacheBean.TEXT_TYPE, QrHistoryCacheCenter.loadCache(app).data.get(0).dataType);
        frame(activity, "hello 二维码");
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog()); // spotting stopped at the result
        confirm("hello 二维码", AlertDialog.BUTTON_POSITIVE);
        assertEquals("hello 二维码", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Confirming the dialog restarts spotting, so the same code now brings up a new dialog.
        frame(activity, "hello 二维码");
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void textScanCancelCopiesNothingAndSpotsAgain() throws Exception {
        WdbQrCodeActivity activity = start();
        // Cancelling copies nothing but still restarts spotting, which is shown by the new dialog
        // for the next frame.
        frame(activity, "plain text");
        AlertDialog first = confirm("plain text", AlertDialog.BUTTON_NEGATIVE);
        assertNull(clip());
        frame(activity, "plain text");
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void needResultReturnsTextAndSavesNothing() throws Exception {
        // With needResult set, the text comes back under qr_code_result with RESULT_OK. Even a URL
        // is not opened and not saved, so the cache stays empty.
        WdbQrCodeActivity activity = launch(WdbQrCodeActivity.class, new Intent().putExtra("needResult", true));
        frame(activity, "https://example.com");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://example.com", shadowOf(activity).getResultIntent().getStringExtra("qr_code_result"));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(QrHistoryCacheCenter.loadCache(app));
    }

    @Test
    public void albumImageIsDecodedLikeACameraResult() throws Exception {
        // Album selection needs mounted storage, as albumNeedsMountedStorage shows from the other
        // side.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        image("a_blank.png", null);
        image("b_code.png", "from the album");
        WdbQrCodeActivity activity = start();
        View progress = activity.findViewById(R.id.progressbg);

        activity.findViewById(R.id.select_photo_icon).performClick();
        AlertDialog album = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[a_blank.png, b_code.png]", Arrays.toString(shadowOf(album).getItems()));
        shadowOf(album).clickOnItem(0);
        // Decoding runs off the main thread, so the progress view is already showing right after
        // the pick; await then waits for it to hide.
        assertEquals(View.VISIBLE, progress.getVisibility());
        await(progress, View.GONE);
        // An image with no code gives the not-found toast and leaves the history empty.
        assertEquals("未找到二维码", ShadowToast.getTextOfLatestToast());
        assertNull(QrHistoryCacheCenter.loadCache(app));

        activity.findViewById(R.id.select_photo_icon).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(progress, View.GONE);
        // A decoded album image gets the same text dialog and history entry as a camera scan.
        assertEquals("from the album", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("from the album", QrHistoryCacheCenter.loadCache(app).data.get(0).scanResult);
    }

    @Test
    public void emptyResultSpotsAgain() throws Exception {
        WdbQrCodeActivity activity = start();
        frame(activity, "first");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // An empty text passed straight to the delegate counts as no code found. It also restarts
        // spotting, which the earlier result had stopped, so the next frame opens a fresh dialog.
        activity.onScanQRCodeSuccess("");
        assertEquals("未找到二维码", ShadowToast.getTextOfLatestToast());
        frame(activity, "second");
        assertEquals("second", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void albumNeedsMountedStorage() {
        // With storage unmounted, the album icon shows a toast and no picker dialog.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        start().findViewById(R.id.select_photo_icon).performClick();
        assertEquals("外部存储不可用", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Registers camera2 camera "0" with or without a flash; the flash tests add it before start()
     * so the screen sees it during setup.
     */
    private void addCamera(boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    @Test
    public void flashTogglesTheTorch() throws Exception {
        addCamera(true);
        WdbQrCodeActivity activity = start();
        View flash = activity.findViewById(R.id.flash_light_icon);
        assertEquals(View.VISIBLE, flash.getVisibility());
        // The torch mode is read back from the same Camera object that the view opened.
        Camera camera = camera(activity);
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(flash.isSelected());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertFalse(flash.isSelected());
    }

    @Test
    public void flashIconHiddenWithoutAFlash() {
        addCamera(false);
        assertEquals(View.INVISIBLE, start().findViewById(R.id.flash_light_icon).getVisibility());
    }

    @Test
    public void darkFrameTipsOnceAndOnlyWithAFlash() throws Exception {
        // A frame of luminance 10 counts as dark and 200 does not, yet without a registered camera
        // not even a dark frame shows a toast.
        frame(start(), null, 10);
        assertEquals(0, ShadowToast.shownToastCount());
        addCamera(true);
        WdbQrCodeActivity activity = start();
        frame(activity, null, 200);
        assertEquals(0, ShadowToast.shownToastCount());
        // Two dark frames in a row still give only one toast, so the tip is shown once per screen.
        frame(activity, null, 10);
        frame(activity, null, 10);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("太暗了，打开闪光灯试试吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesAndHistoryOpensTheHistoryScreen() {
        WdbQrCodeActivity activity = start();
        // The history icon opens the history screen and leaves this one running; only the back
        // icon finishes it.
        activity.findViewById(R.id.history_icon).performClick();
        assertEquals(WdbQrHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back_icon).performClick();
        assertTrue(activity.isFinishing());
    }
}
