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

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public final class MarketApi {

    private MarketApi() {
    }

    static void register() {
        // keyWorld: the product, matched in its name or keyword
        StubServer.api(UrlConstants.appBaseUrl, "market/lastMarket",
                list("market_prices", "collectTime", "keyWorld", "productName", "keyWorld"));
        StubServer.api(UrlConstants.appBaseUrl, "purchase/purchaseList", list("purchases", "startTime", "buyTitle", "buyTitle"));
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
            // the days from today to the end date
            data.addProperty("enddays", Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), end.toLocalDate())));
            return Reply.ok(data);
        });
        StubServer.api(UrlConstants.appBaseUrl, "product/productList", list("products", "createTime", "name", "name"));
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

    /**
     * A list call: the page of the table's rows in the request's state (when it names one), with
     * days30 of the last 30 days by the date field, whose fields (any of them) hold the request's
     * keyword (when it has one).
     */
    private static StubServer.Api list(String table, String dateField, String keyField, String... fields) {
        return request -> Reply.page(Reply.select(table, row -> {
            String state = Reply.text(request, "state");
            boolean matches = false;
            for (String field : fields) {
                matches |= Reply.text(row, field).contains(Reply.text(request, keyField).trim());
            }
            return matches && (state.isEmpty() || state.equals(Reply.text(row, "state")))
                    && (!Reply.text(request, "days30").equals("true")
                    || OffsetDateTime.parse(Reply.text(row, dateField)).isAfter(OffsetDateTime.now().minusDays(30)));
        }, dateField), request);
    }
}
