/*
 * Stand-in for the API's news list (see StubServer): acticle/list at UrlConstants.treasureBaseUrl
 * (the request names no other base) answers the articles of table "articles" in the request's
 * channelId, newest first, a page at a time (pageNumber, pageSize) with rowCount, as the app's
 * ArticleList reads them; and the news site, m.farmnews.example/news/<id>, where the app sends a
 * link to /news/detail/<id> inside an article: that article as a plain HTML page (title, source,
 * time, content), 404 for an unknown id.
 */
package stub;

import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class NewsApi {

    private NewsApi() {
    }

    static void register() {
        StubServer.api(UrlConstants.treasureBaseUrl, "acticle/list", request -> {
            String channel = Reply.text(request, "channelId");
            return Reply.page(Reply.select("articles",
                    article -> channel.isEmpty() || Reply.text(article, "channelId").equals(channel), "addTime"), request);
        });
        StubServer.raw("http://m.farmnews.example/news/", exchange -> {
            JsonObject article = Store.find("articles", "id", exchange.getRequestURI().getPath().replaceFirst(".*/", ""));
            String page = article == null ? "<html><body>not found</body></html>"
                    : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Reply.text(article, "title")
                    + "</title></head><body><h3>" + Reply.text(article, "title") + "</h3><p>" + Reply.text(article, "articleFrom")
                    + " " + Reply.text(article, "addTime") + "</p>" + Reply.text(article, "content") + "</body></html>";
            StubServer.send(exchange, article == null ? 404 : 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }
}
