/*
 * Robolectric test of the order in which the image decoder calls back. parse records each callback
 * into a string, then waits for onComplete by sleeping and idling the main looper, where the
 * worker thread posts its result.
 */
package com.jalnelix.android.wdb.qrcode.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrParseCodeUtilTest {

    private static String parse(String path) throws InterruptedException {
        // The callbacks run inside idle() on the test thread, so the builder is only touched
        // there.
        final StringBuilder events = new StringBuilder();
        QrParseCodeUtil.parseCode(path, new QrParseCodeUtil.OnParseCodeCallBack() {
            @Override
            public void onParseSuccess(String result) {
                events.append("success ").append(result).append(';');
            }

            @Override
            public void onParseFail() {
                events.append("fail;");
            }

            @Override
            public void onComplete() {
                events.append("complete");
            }
        });
        // Waits at most 1000 × 10 ms; if onComplete never comes, whatever was recorded is returned
        // and the assertion shows it.
        for (int n = 0; n < 1000 && events.indexOf("complete") < 0; n++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events.toString();
    }

    @Test
    public void unreadableFileFails() throws Exception {
        // A missing file gives fail and then complete, with no success in between.
        assertEquals("fail;complete", parse("/no/such/image.png"));
    }
}
