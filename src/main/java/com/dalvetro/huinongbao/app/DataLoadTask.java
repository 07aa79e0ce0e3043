/*
 * Runs one request on the AppContext pool: online it calls requestRemote; offline it serves the
 * cached result if a cache file exists, and otherwise sends a network-unavailable message. Both
 * failure paths send to the handler with the negated msgWhat and null data, and they are skipped
 * once the request is marked completed.
 */
package com.dalvetro.huinongbao.app;

import com.dalvetro.huinongbao.app.common.storage.FileStorage;
import com.dalvetro.huinongbao.app.net.RequestConfig;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.net.ResponseParser;

final class DataLoadTask implements Runnable {
    final AppContext appContext;
    private final RequestConfig request;
    DataLoadTask(AppContext appContext, RequestConfig requestConfig) {
        this.appContext = appContext;
        this.request = requestConfig;
    }

    @Override
    public final void run() {
        try {
            // Network first; the cache is consulted only when no connection is available.
            if (appContext.isNetworkAvailable()) {
                appContext.requestRemote(request);
            } else {
                // Checks for the file under the same key that requestRemote writes for silent
                // requests.
                if (FileStorage.fileExists(request.getAppContext(), AppContext.buildCacheKey(request))) {
                    appContext.loadFromCache(request);
                } else if (!this.request.isCompleted()) {
                    ResponseInfo response = new ResponseInfo();
                    response.setMsg("您的网络不可用，请检查网络");
                    // The negated code lets the handler tell failure from success; e.g. msgWhat 5
                    // arrives as -5 with null data.
                    ResponseParser.sendResponse(this.request.getHandler(), -this.request.getMsgWhat(), null, response);
                    if (request.getCallback() != null) {
                        request.getCallback();
                        request.getMsgWhat();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!this.request.isCompleted()) {
                ResponseInfo response = new ResponseInfo();
                response.setMsg("抱歉获取数据出错，请稍后重试");
                ResponseParser.sendResponse(this.request.getHandler(), -this.request.getMsgWhat(), null, response);
                if (request.getCallback() != null) {
                    request.getCallback();
                    request.getMsgWhat();
                }
            }
        }
    }
}
