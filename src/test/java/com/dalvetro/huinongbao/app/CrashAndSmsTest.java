/*
 * Tests two app-wide handlers under Robolectric. The crash test takes the default
 * uncaught-exception handler in place after a screen starts, hands it an exception, and follows
 * the report dialog to the mail chooser it starts. The SMS test broadcasts hand-built PDUs from
 * two senders and checks whether a toast follows.
 */
package com.dalvetro.huinongbao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalvetro.huinongbao.app.common.exception.CrashHandler;
import com.dalvetro.huinongbao.app.ui.mine.ClauseActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashAndSmsTest {

    @Test
    public void anUncaughtExceptionOnAScreenOffersToMailTheReport() {
        Host.start(ClauseActivity.class);
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof CrashHandler);
        // The handler is called directly rather than by throwing, so the test thread keeps running
        // to check the dialog.
        installed.uncaughtException(Thread.currentThread(), new IllegalStateException("列表越界"));

        Host.settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发送错误报告", shadowOf(report).getTitle().toString());
        // the dialog runs on the thread of its own looper that the handler started
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chooser is awaited rather than read at once, because the click is handled on the
        // dialog's looper thread and not the test's.
        Intent chooser = Host.awaitStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The report is the assertion's message, so a failure prints it in full.
        assertTrue(text, text.startsWith("Version: 3.1.1(311)\n") && text.contains("Exception: 列表越界\n"));
    }

    /** An SMS as the radio hands it over: a GSM SMS-DELIVER PDU from that sender, its text in UCS-2. */
    private static Intent sms(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0); // no service centre
        pdu.write(0x04); // SMS-DELIVER, no more messages
        // The address length counts digits, not bytes: 11 for the first test's sender, 17 for the
        // second.
        pdu.write(sender.length());
        pdu.write(0x81);
        // Digits are written two to a byte with each pair swapped, so an odd count is padded with
        // F. For example, 13800000009 becomes 13800000009F, and its first pair 13 is written as
        // 0x31.
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0); // protocol
        pdu.write(0x08); // UCS-2
        pdu.writeBytes(new byte[] { 0x62, 0x21, 0x61, 0x21, 0x43, 0x00, 0x23 }); // sent 2026-12-16 12:34:00 +08
        // The user data length is in bytes of UTF-16BE: the 13 characters of 您的验证码是 386512 give
        // 26.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.writeBytes(body);
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] { pdu.toByteArray() }).putExtra("format", "3gpp");
    }

    @Test
    public void anSmsFromTheServiceNumberShowsItsTextOthersAreOnlyLogged() {
        Host.app().sendBroadcast(sms("13800000009", "您的验证码是 386512"));
        // Idling runs the queued broadcast before the toast is checked.
        Host.idle(0);
        assertNull(ShadowToast.getLatestToast());

        Host.app().sendBroadcast(sms("10690000000000000", "您的验证码是 386512"));
        Host.idle(0);
        assertEquals("您的验证码是 386512", Host.toast());
    }
}
