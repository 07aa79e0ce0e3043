/*
 * Stand-in for the API's market calls (see StubServer), at UrlConstants.appBaseUrl:
 * market/lastMarket (market prices, table "market_prices"), purchase/purchaseList and
 * purchase/detail (purchases, table "purchases"), product/productList and product/detail
 * (supply, tables "products" and "suppliers"). Lists are filtered by the request's fields and come
 * a page at a time, newest first; "days30" keeps the rows of the last 30 days.
 */
package stub;

import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public final class MarketApi {

    private MarketApi() {
    }

    static void register() {
        // keyWorld: the product, matched in its name or keyword
        StubServer.api(UrlConstants.appBaseUrl, "market/lastMarket", request -> Reply.page(Reply.select("market_prices",
                row -> recent(request, row, "collectTime") && (contains(row, "productName", request, "keyWorld")
                        || contains(row, "keyWorld", request, "keyWorld")), "collectTime"), request));
        StubServer.api(UrlConstants.appBaseUrl, "purchase/purchaseList", request -> Reply.page(Reply.select("purchases",
                row -> listed(request, row, "startTime") && contains(row, "buyTitle", request, "buyTitle"), "startTime"),
                request));
        StubServer.api(UrlConstants.appBaseUrl, "purchase/detail", request -> {
            JsonObject purchase = Store.find("purchases", "id", Reply.text(request, "id"));
            if (purchase == null) {
                return Reply.fail("该求购信息不存在");
            }
            JsonObject info = purchase.deepCopy();
            // enddays of a purchase is how many days it runs from its start; ifForever 6: with no end
            OffsetDateTime end = OffsetDateTime.parse(Reply.text(purchase, "startTime"))
                    .plusDays(Reply.integer(purchase, "enddays", 0));
            info.addProperty("endTime", end.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            JsonObject data = new JsonObject();
            data.add("newPurchaseInfoDTO", info);
            data.add("purchaseDetailDTO", info.remove("purchaseDetailDTO"));
            data.addProperty("linkMan", Reply.text(purchase, "linkName"));
            data.addProperty("enddays", Math.max(0, ChronoUnit.DAYS.between(OffsetDateTime.now(), end)));
            return Reply.ok(data);
        });
        StubServer.api(UrlConstants.appBaseUrl, "product/productList", request -> Reply.page(Reply.select("products",
                row -> listed(request, row, "createTime") && contains(row, "name", request, "name"), "createTime"),
                request));
        StubServer.api(UrlConstants.appBaseUrl, "product/detail", request -> {
            JsonObject product = Store.find("products", "id", Reply.text(request, "productId"));
            if (product == null) {
                return Reply.fail("该供应信息不存在");
            }
            JsonObject data = new JsonObject();
            data.add("productDTO", product.deepCopy());
            JsonObject supplier = Store.find("suppliers", "hnUserId", Reply.text(product, "hnUserId"));
            data.add("userAccountDto", supplier == null ? new JsonObject() : supplier.deepCopy());
            return Reply.ok(data);
        });
    }

    /** In the request's state (when it names one) and, with days30, of the last 30 days. */
    private static boolean listed(JsonObject request, JsonObject row, String dateField) {
        String state = Reply.text(request, "state");
        return (state.isEmpty() || state.equals(Reply.text(row, "state"))) && recent(request, row, dateField);
    }

    private static boolean recent(JsonObject request, JsonObject row, String dateField) {
        return !Reply.text(request, "days30").equals("true")
                || OffsetDateTime.parse(Reply.text(row, dateField)).isAfter(OffsetDateTime.now().minusDays(30));
    }

    /** The row's field holds the request's keyword, or the request has none. */
    private static boolean contains(JsonObject row, String field, JsonObject request, String keyField) {
        return Reply.text(row, field).contains(Reply.text(request, keyField).trim());
    }
}
