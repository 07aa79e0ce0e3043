/*
 * Stand-in for the API's news list (see StubServer): acticle/list at UrlConstants.treasureBaseUrl
 * (the request names no other base) answers the articles of table "articles" in the request's
 * channelId, newest first, a page at a time (pageNumber, pageSize) with rowCount, as the app's
 * ArticleList reads them.
 */
package stub;

import com.dalvetro.huinongbao.app.net.UrlConstants;

public final class NewsApi {

    private NewsApi() {
    }

    static void register() {
        StubServer.api(UrlConstants.treasureBaseUrl, "acticle/list", request -> {
            String channel = Reply.text(request, "channelId");
            return Reply.page(Reply.select("articles",
                    article -> channel.isEmpty() || Reply.text(article, "channelId").equals(channel), "addTime"), request);
        });
    }
}
