/*
 * The stand-in API's calls about the app itself (see StubServer), at UrlConstants.appBaseUrl:
 * app/getLastAppVersion answers the newest release of the table "versions" for the request's
 * appType and appFrom if it is newer than the request's versionCode (the version name the app
 * runs), else refuses with "已是最新版本"; the update is forced when any release after the app's
 * own is. The release's appUrl is the download of its installer, on the app's domain
 * (UrlConstants.appDomain), which serves the file of the data folder's apk/ that the row names;
 * its md5 is that of the file as it is served. app/userSuggest stores a user's suggestion in the
 * table "suggestions".
 */
package stub;

import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public final class AppApi {

    /** The path of the installers on the app's domain. */
    static final String APK_PATH = "/apk/";

    private AppApi() {
    }

    static void register() {
        StubServer.api(UrlConstants.appBaseUrl, "app/getLastAppVersion", AppApi::lastVersion);
        StubServer.api(UrlConstants.appBaseUrl, "app/userSuggest", request -> {
            JsonObject suggestion = new JsonObject();
            for (String field : new String[] { "hnUserId", "content", "appFrom" }) {
                suggestion.addProperty(field, Reply.text(request, field));
            }
            suggestion.addProperty("createTime", Store.now());
            Store.insert("suggestions", suggestion);
            return Reply.ok(null);
        });
        StubServer.raw(UrlConstants.httpPrefix + UrlConstants.appDomain + APK_PATH, exchange -> StubServer.send(exchange, 200,
                "application/vnd.android.package-archive", apk(exchange.getRequestURI().getPath().substring(APK_PATH.length()))));
    }

    private static JsonObject lastVersion(JsonObject request) throws IOException {
        String running = Reply.text(request, "versionCode");
        JsonObject latest = null;
        boolean forced = false;
        for (JsonObject release : Reply.select("versions", v -> Reply.text(v, "appType").equals(Reply.text(request, "appType"))
                && Reply.text(v, "appFrom").equals(Reply.text(request, "appFrom")), "createTime")) {
            if (compare(Reply.text(release, "versionCode"), running) > 0) {
                forced |= Reply.integer(release, "isForceUpdate", 0) == 1;
                if (latest == null || compare(Reply.text(release, "versionCode"), Reply.text(latest, "versionCode")) > 0) {
                    latest = release;
                }
            }
        }
        if (latest == null) {
            return Reply.fail("已是最新版本");
        }
        latest.addProperty("isForceUpdate", forced ? 1 : 0);
        latest.addProperty("appUrl", UrlConstants.httpPrefix + UrlConstants.appDomain + APK_PATH + Reply.text(latest, "apk"));
        try {
            latest.addProperty("md5", HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(apk(Reply.text(latest, "apk")))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return Reply.ok(latest);
    }

    /** Dotted version names compared part by part as numbers: "3.10" is after "3.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The bytes of the installer file of that name, read as they are now. */
    private static byte[] apk(String name) throws IOException {
        return Files.readAllBytes(Paths.get(Store.dataDir, "apk", Paths.get(name).getFileName().toString()));
    }
}
