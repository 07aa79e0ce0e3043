/*
 * Drives the app's version check and update through its screens against the server Stubs starts.
 * That server's lastVersion answer (AppApi) offers the newest release above the installed version
 * name, and forces the update when any newer release is forced. setUp logs a user in before each
 * test, and installed() changes the version name the app reports; the default is 3.1.1, as the
 * home-tab offer shows. download() taps OK on an offer and waits for the progress dialog to close,
 * after which a test reads the installer intent, or its absence. serverData() points the server at
 * a temporary copy of its data, and the MD5 test puts the default back with Stubs.start.
 */
package com.dalvetro.huinongbao.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.ui.mine.SystemSetting;
import com.dalvetro.huinongbao.app.widget.UpdateDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The version check against the server's releases (stubs/server/data/versions.json: 3.0.0 forced, 3.1.1, 3.2.0) and the update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The installer the default data serves; tests compare downloaded bytes with it, and
     * serverData copies it.
     */
    private static final Path APK = Paths.get("stubs/server/data/apk/huinongbao-3.2.0.apk");

    private AppContext app;

    @Before
    public void setUp() {
        Stubs.start();
        Host.logIn(1, "13800000001", "王建国");
        app = Host.app();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The version the phone runs, as if that one were installed. */
    private void installed(String versionName) {
        // The app sends this name as versionCode, which AppApi.compare sets against each release.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    @Test
    public void homeTabChecksAfterLoadingAndOffersTheNewerVersion() {
        Host.start(Main.class);
        String offer = Host.dialogText();
        // From 3.1.1 only 3.2.0 is newer, and it is not forced, so the offer can be cancelled.
        assertTrue(offer, offer.contains("当前版本：3.1.1\n最新版本：3.2.0\n行情查询更快，修复若干问题。"));
        assertTrue(shadowOf(Host.dialog()).isCancelable());
    }

    @Test
    public void settingsTellANewerVersionFromTheSameOne() {
        Activity settings = Host.start(SystemSetting.class);
        Host.tap(settings.findViewById(R.id.update));
        assertTrue(Host.answer(R.id.cancel).contains("最新版本：3.2.0"));
        assertEquals("有新版本", Host.text(settings, R.id.version));

        // The same name as the newest release leaves no newer one, so the server refuses with
        // 已是最新版本, shown in the version label and as a toast.
        installed("3.2.0");
        Host.tap(settings.findViewById(R.id.update));
        // The refusal comes with a reply, so the test waits for the label to change rather than
        // for a fixed time.
        Host.settleUntil(() -> "已是最新版本".equals(Host.text(settings, R.id.version)));
        assertEquals("已是最新版本", Host.toast());
    }

    @Test
    public void anUpdateIsForcedWhenAForcedReleaseIsSkipped() {
        // From 2.9.0 the forced 3.0.0 is newer too, so the offer names 3.2.0 but is forced and
        // cannot be cancelled.
        installed("2.9.0");
        Host.tap(Host.start(SystemSetting.class).findViewById(R.id.update));
        assertTrue(Host.dialogText().contains("最新版本：3.2.0"));
        assertFalse(shadowOf(Host.dialog()).isCancelable());
    }

    /** Checks in the settings and taps OK on the offer: the download shows its progress until the file is in. */
    private void update() {
        Host.tap(Host.start(SystemSetting.class).findViewById(R.id.update));
        download();
    }

    private static void download() {
        Host.dialog();
        // Counting the dialogs shown before OK makes the one at this index the dialog OK opens,
        // which must be the progress dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        Host.answer(R.id.okay);
        Dialog progress = ShadowDialog.getShownDialogs().get(shown);
        assertTrue(progress instanceof UpdateDialog);
        Host.settleUntil(() -> !progress.isShowing());
    }

    @Test
    public void okDownloadsTheApkChecksItsMd5AndOpensTheInstaller() throws Exception {
        update();
        Intent install = Host.started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data is the downloaded file's path; its bytes must equal the server's
        // installer.
        assertArrayEquals(Files.readAllBytes(APK), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    /** The server's data in a folder of the test's, the releases' text with from replaced by to; returns the installer there. */
    private static Path serverData(String from, String to) throws Exception {
        Path data = Files.createTempDirectory("versions");
        Path apk = Files.createDirectories(data.resolve("apk")).resolve(APK.getFileName());
        // String.replace with an empty from and an empty to leaves the text unchanged, which gives
        // the MD5 test an unchanged copy it may edit.
        Files.writeString(data.resolve("versions.json"), Files.readString(Paths.get("stubs/server/data/versions.json")).replace(from, to));
        Files.copy(APK, apk);
        Stubs.reset(data.toString());
        return apk;
    }

    @Test
    public void aTwoDigitPartIsNewerThanAOneDigitOne() throws Exception {
        serverData("\"3.2.0\"", "\"3.10.0\"");
        // From 3.9.0 only 3.10.0 is newer: compare parses each part as a number, so 10 beats 9,
        // where comparing strings would rank 3.10.0 below 3.9.0.
        installed("3.9.0");
        Host.tap(Host.start(SystemSetting.class).findViewById(R.id.update));
        assertTrue(Host.dialogText().contains("最新版本：3.10.0"));
    }

    @Test
    public void anApkWhoseMd5DiffersIsDownloadedAgainAndAnErrorReplyIsNotInstalled() throws Exception {
        // the server's installer changes after the check
        Path apk = serverData("", "");
        try {
            Activity settings = Host.start(SystemSetting.class);
            Host.tap(settings.findViewById(R.id.update));
            Host.dialog();
            // The check already sent the MD5 of the file as it was, so the bytes downloaded now no
            // longer match it.
            Files.writeString(apk, "another build");
            download();
            assertNull(Host.started());
            assertEquals("程序下载出错，请重新下载！", Host.dialogText());

            // The restored file matches the sent MD5 again, and OK on the error dialog downloads
            // once more.
            Files.copy(APK, apk, StandardCopyOption.REPLACE_EXISTING);
            download();
            assertEquals(Intent.ACTION_VIEW, Host.started().getAction());

            Host.tap(settings.findViewById(R.id.update));
            Host.dialog();
            Files.delete(apk); // the download then answers 500
            download();
            assertNull(Host.started());
            assertEquals("更新失败，网络异常，请检查网络是否连接超时", Host.toast());
        } finally {
            // In finally, so the server is back on its default data even when an assertion here
            // fails.
            Stubs.start();
        }
    }
}
