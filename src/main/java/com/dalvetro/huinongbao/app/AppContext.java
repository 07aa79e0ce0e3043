/*
 * Keeps process-wide state for the app: a static instance set in onCreate, the logged-in member
 * (persisted through FileStorage under the key "member"), and a lazily created thread pool.
 * enqueueRequest wraps a RequestConfig in a DataLoadTask that runs on that pool and calls back
 * into isNetworkAvailable, requestRemote or loadFromCache. requestRemote posts the encrypted
 * request JSON, parses the reply with ResponseParser and, for silent requests, stores the result
 * under buildCacheKey, which is the same key loadFromCache reads. logout undoes login state:
 * member, unread count, notifications and the files in the app's files directory.
 */
package com.dalvetro.huinongbao.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalvetro.huinongbao.app.common.storage.FileStorage;
import com.dalvetro.huinongbao.app.common.exception.AppException;
import com.dalvetro.huinongbao.app.common.exception.CrashHandler;
import com.dalvetro.huinongbao.app.codec.Encryptor;
import com.dalvetro.huinongbao.app.entity.MemberDTO;
import com.dalvetro.huinongbao.app.messagepush.HeartBeatReceiver;
import com.dalvetro.huinongbao.app.net.HttpUtil;
import com.dalvetro.huinongbao.app.net.RequestConfig;
import com.dalvetro.huinongbao.app.net.ResponseParser;
import com.dalvetro.huinongbao.app.net.ResultWrapper;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.util.ImageLoaderUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * 继承Application用于存放全局变量，当程序某处需要用到这些变量的时候，直接拿到这个Application的子类的对象，
 * 然后就可以拿到对应的数据。
 */
public class AppContext extends Application {

    /**
     * Restored from storage in onCreate and written back to storage each time setMember runs, so
     * the field and the stored copy normally match.
     */
    private MemberDTO member;

    /**
     * Assigned in onCreate, so getInstance returns null until the application object has been
     * created.
     */
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Left null until getExecutor first runs; after that every enqueued request shares this pool.
     */
    private ExecutorService executor = null;

    public static String token = "";
    public int pendingCount = 0;

    // 根据请求参数生成缓存key
    public static String buildCacheKey(RequestConfig request) {
        // The key depends only on the request JSON, not on the URL, so two requests with identical
        // JSON share one cache entry; for JSON {"a":1} the key is key_%7B%22a%22%3A1%7D, because
        // braces, quotes and colons become %XX escapes.
        return URLEncoder.encode("key_" + request.getJson().toString());
    }


    // 获取一个线程池
    private ExecutorService getExecutor() {
        // A cached pool starts new threads when none are idle and reuses idle ones, so concurrent
        // requests do not wait on each other.
        if (executor == null) {
            synchronized (ExecutorService.class) {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
            }
        }
        return executor;
    }

    public final void enqueueRequest(RequestConfig requestConfig) {
        // Moves network and cache work off the caller's thread; results come back through the
        // request's handler.
        this.getExecutor().execute(new DataLoadTask(this, requestConfig));
    }

    public final void setMember(MemberDTO member) {
        this.member = member;
        FileStorage.getInstance();
        // Stores the member under "member", the same key onCreate and logout use.
        FileStorage.saveObject(member, "member", this);
    }

    public final PackageInfo getAppPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no optional package details.
            packageInfo = super.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }

        // On lookup failure an empty PackageInfo is returned, so callers never receive null but
        // may see null or zero fields.
        if (packageInfo == null) {
            packageInfo = new PackageInfo();
        }

        return packageInfo;
    }

    public final void requestRemote(RequestConfig requestConfig) throws AppException, JSONException {
        // A non-null tag replaces the base URL; e.g. tag null and url "/x" posts to
        // treasureBaseUrl + "/x".
        String url = requestConfig.getTag();
        if(url==null) {
            url = UrlConstants.treasureBaseUrl;
        }
        url = url + requestConfig.getUrl();
        String data = HttpUtil.postParam(url, Encryptor.encrypt(requestConfig.getJson().toString()));
        ResultWrapper resultWrapper = ResponseParser.parseResponse(data, requestConfig);
        // Only silent requests are cached, so only they can be answered offline by loadFromCache.
        if (requestConfig.isSilent()) {
            FileStorage.getInstance();
            FileStorage.saveObject(resultWrapper, buildCacheKey(requestConfig), this);
        }
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network; a connection still
        // being set up counts as available.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnectedOrConnecting()) {

            return false;
        }
        return true;
    }

    public final MemberDTO getMember() {
        return this.member;
    }

    public final void loadFromCache(RequestConfig requestConfig) {
        FileStorage.getInstance();
        ResultWrapper resultWrapper = (ResultWrapper) FileStorage.loadObject(this, buildCacheKey(requestConfig));
        // Cached data is sent only if an entry exists and the request has not already completed,
        // using the request's own positive msgWhat.
        if (resultWrapper != null && !requestConfig.isCompleted()) {
            ResponseParser.sendResponse(requestConfig.getHandler(), requestConfig.getMsgWhat(), resultWrapper.getData(), resultWrapper.getResponse());
        }

    }

    public final boolean isLoggedIn() {
        // Login needs both a member object and a non-null hnUserId.
        return this.member != null && this.member.getHnUserId() != null;
    }

    public final void logout() {
        int iNum = 0;
        setMember(null);
        BaseActivity.unreadCount = 0;
        // Writes the reset unread count to preferences so the stored value also reads zero.
        PreferenceUtil.getInstance().put("unreadonlinemsg", BaseActivity.unreadCount);
        FileStorage.getInstance();
        FileStorage.saveObject(null, "member", this);
        BaseActivity.sendLogout();
        if (instance != null && HeartBeatReceiver.getNotificationManager(instance) != null) {
            HeartBeatReceiver.getNotificationManager(instance).cancelAll();
        }
        FileStorage.getInstance();
        File filesDir = getFilesDir();
        // Stops here when there is no usable files directory; otherwise each top-level entry is
        // deleted, and File.delete does not remove a directory that still has contents.
        if(filesDir == null || !filesDir.exists() || !filesDir.isDirectory()) return;
        File[] files = filesDir.listFiles();
        int count = files.length;
        while (iNum < count) {
            files[iNum].delete();
            ++iNum;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Installed before the rest of startup so failures in the following steps reach this
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        ImageLoaderUtil.init();
        FileStorage.getInstance();
        // Restores the member saved by setMember, so login survives a process restart.
        if(FileStorage.loadObject(this, "member")!=null){
            FileStorage.getInstance();
            this.member =  (MemberDTO) FileStorage.loadObject(this, "member");
        }
    }

}
