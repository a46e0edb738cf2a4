/*
 * Robolectric tests for the history screen and the cache behind it. Entries are written through
 * saveScanResult, or in one test straight into the shared-preferences key the cache reads. The
 * screen is then started, and rows built from its adapter are checked for title, content, relative
 * time and icon colour. The tests also cover row clicks, the clear button, and the cache's
 * ordering, duplicate handling and 20-entry cap.
 */
package com.jalnelix.android.wdb.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnelix.android.wdb.qrcode.R;
import com.jalnelix.android.wdb.qrcode.cache.QrHistoryCacheCenter;
import com.jalnelix.android.wdb.qrcode.cache.QrHistoryCacheCenter.QrCacheBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WdbQrHistoryActivityTest {
    private static final long SECOND = 1000L, HOUR = 3600 * SECOND;
    /**
     * These are the ARGB pixels expected at the centre of the icon for URL rows and for text rows.
     */
    private static final int GLOBAL_BLUE = 0xff1e88e5, TEXT_GREEN = 0xff43a047;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Saving through the cache's public method applies the same ordering and duplicate rules that
     * the app uses.
     */
    private void save(String text, int dataType, long scanTime) {
        QrCacheBean bean = new QrCacheBean();
        bean.scanResult = text;
        bean.dataType = dataType;
        bean.scanTime = scanTime;
        QrHistoryCacheCenter.saveScanResult(app, bean);
    }

    private List<String> saved() {
        List<String> texts = new ArrayList<>();
        for (QrCacheBean bean : QrHistoryCacheCenter.loadCache(app).data) {
            texts.add(bean.scanResult);
        }
        return texts;
    }

    private WdbQrHistoryActivity start() {
        return Robolectric.buildActivity(WdbQrHistoryActivity.class).setup().get();
    }

    /**
     * The list must be visible first, so every row check also proves the screen left its empty
     * state. The row comes straight from the adapter's getView, without any layout pass.
     */
    private static View row(WdbQrHistoryActivity activity, int position) {
        ListView list = activity.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Samples pixel (24, 24) of the icon bitmap; this expects a BitmapDrawable at least 25 pixels
     * on each side.
     */
    private static int iconColor(View row) {
        ImageView icon = row.findViewById(R.id.text_icon);
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(24, 24);
    }

    @Test
    public void noHistoryShowsTheEmptyLayoutAndClearDoesNothing() {
        WdbQrHistoryActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_date_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        ((ViewGroup) activity.findViewById(R.id.titlebar)).getChildAt(0).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rowsShowNewestFirstWithTitleTextTimeAndIcon() {
        long now = System.currentTimeMillis();
        // 330 s is 5.5 minutes and shows as 5 minutes, so minutes round down. The URL entry is two
        // hours older yet lands in row 0 because it was saved last: order follows saves, not
        // scanTime.
        save("a text", QrCacheBean.TEXT_TYPE, now - 330 * SECOND);
        save("https://example.com", QrCacheBean.TEXT_WDB_URL, now - 2 * HOUR);
        WdbQrHistoryActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.no_date_layout).getVisibility());
        View url = row(activity, 0);
        assertEquals("二维码内容", text(url, R.id.title_tv));
        assertEquals("https://example.com", text(url, R.id.content_tv));
        assertEquals("2小时前", text(url, R.id.time_tv));
        assertEquals(GLOBAL_BLUE, iconColor(url));
        View plain = row(activity, 1);
        assertEquals("文本", text(plain, R.id.title_tv));
        assertEquals("a text", text(plain, R.id.content_tv));
        assertEquals("5分钟前", text(plain, R.id.time_tv));
        assertEquals(TEXT_GREEN, iconColor(plain));
    }

    /** Each label with room for a slow start: the times are read when the rows are bound. */
    @Test
    public void relativeTimeLabels() {
        long now = System.currentTimeMillis();
        // The entries are 10 days, 54 h, 30 h, 3.5 h, 90 s, 30 s and one hour in the future. Rows
        // come out newest-saved first, so the labels below run in reverse, and the future time
        // gets the first label.
        long[] ago = {10 * 24 * HOUR, 54 * HOUR, 30 * HOUR, 7 * HOUR / 2, 90 * SECOND, 30 * SECOND, -HOUR};
        for (int n = 0; n < ago.length; n++) {
            save("entry " + n, QrCacheBean.TEXT_TYPE, now - ago[n]);
        }
        Calendar old = Calendar.getInstance();
        old.setTimeInMillis(now - ago[0]);
        // The seconds pattern accepts 30 to 59, which leaves room for up to about 29 s between
        // saving and binding the rows.
        String[] labels = {"刚刚", "[3-5][0-9]秒前", "1分钟前", "3小时前", "昨天", "前天",
                (old.get(Calendar.MONTH) + 1) + "月" + old.get(Calendar.DATE) + "日"};
        WdbQrHistoryActivity activity = start();
        for (int n = 0; n < labels.length; n++) {
            String label = text(row(activity, n), R.id.time_tv);
            assertTrue(label, label.matches(labels[n]));
        }
    }

    @Test
    public void savingAgainMovesToTheTopWithoutDuplicate() {
        save("a", QrCacheBean.TEXT_TYPE, 1);
        save("b", QrCacheBean.TEXT_TYPE, 2);
        // Saving "a" again drops its old entry and puts a new one on top carrying scanTime 3, so
        // the history holds no duplicate.
        save("a", QrCacheBean.TEXT_TYPE, 3);
        assertEquals(List.of("a", "b"), saved());
        assertEquals(3, QrHistoryCacheCenter.loadCache(app).data.get(0).scanTime);
    }

    @Test
    public void savingKeepsTheNewest20() {
        // Stores entries "0" through "21", 22 in all, with index 0 as newest. After saving "new",
        // the list holds "new" plus "0" to "18", which is 20 entries, so the oldest at the tail
        // are dropped.
        StringBuilder json = new StringBuilder("{\"data\":[");
        List<String> expected = new ArrayList<>(List.of("new"));
        for (int n = 0; n < 22; n++) {
            json.append(n == 0 ? "" : ",").append("{\"dataType\":0,\"scanResult\":\"").append(n).append("\"}");
            if (n < 19) {
                expected.add("" + n);
            }
        }
        // commit writes synchronously, so the following save reads the 22 seeded entries.
        app.getSharedPreferences("wdb-cache", Context.MODE_PRIVATE).edit()
                .putString("qrcode_history_scan_cache", json.append("]}").toString()).commit();
        save("new", QrCacheBean.TEXT_TYPE, 1);
        assertEquals(expected, saved());
    }

    @Test
    public void rowClicksOpenUrlsAndCopyTexts() {
        // An empty text row shows the not-found toast and no dialog; the last assertion checks
        // this by dialog identity.
        save("", QrCacheBean.TEXT_TYPE, 1);
        save("copy me", QrCacheBean.TEXT_TYPE, 2);
        save("https://example.com/h", QrCacheBean.TEXT_WDB_URL, 3);
        WdbQrHistoryActivity activity = start();

        row(activity, 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/h", opened.getDataString());

        row(activity, 1).performClick();
        AlertDialog dialog = WdbQrCodeActivityTest.confirm("copy me", AlertDialog.BUTTON_POSITIVE);
        assertEquals("复制到粘贴板", shadowOf(dialog).getTitle().toString());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(activity, 2).performClick();
        assertEquals("未找到二维码", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void clearAsksThenEmptiesTheHistory() {
        save("a", QrCacheBean.TEXT_TYPE, 1);
        WdbQrHistoryActivity activity = start();
        ((ViewGroup) activity.findViewById(R.id.titlebar)).getChildAt(0).performClick();
        WdbQrCodeActivityTest.confirm("确认清空历史吗", AlertDialog.BUTTON_POSITIVE);
        // Once cleared, loadCache returns null, the same as when nothing was ever saved; the list
        // empties and the empty layout returns.
        assertNull(QrHistoryCacheCenter.loadCache(app));
        ListView list = activity.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_date_layout).getVisibility());
    }
}
