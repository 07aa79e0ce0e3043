/*
 * Stand-in for the farming tools' hosts (see StubServer), each answered as its caller reads it:
 * - the subsidy host, subsidy.example/admin/: foodcategory.jsp gives the crop types as plain text,
 *   "code-name" for a crop and "code-name-parentCode" for its sub-types, comma separated (table
 *   "crops"); pass.jsp gives the per-mu amounts "kind-amount" (1 general input subsidy, 2 direct
 *   grain subsidy, 3 improved seed subsidy) for the request's province, city, year, cropType and
 *   specificCropType, from the rates of table "subsidy_rates", where an empty city, year or
 *   specificCropType holds for all and the most specific rate of a kind wins; "not found" if none;
 * - the green-food host, greenfood.example/app/foods/pass.jsp: the certified products of table
 *   "greenfood" that match the request's province and type (equal) and productName, productCompany
 *   and productCode (contained), as XML, totalCount and one foods element a product, ten a page
 *   from currentPageIndex 0;
 * - the policy pages, allowance.example/admin/dxpt/<page>: the HTML page of table "policies".
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ToolsApi {

    /** The green-food list's page size, which the app's paging counts with. */
    static final int GREEN_FOOD_PAGE = 10;

    private static final String[] WILDCARDS = { "city", "year", "specificCropType" };

    private ToolsApi() {
    }

    static void register() {
        StubServer.raw("http://subsidy.example/admin/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String text = path.endsWith("/foodcategory.jsp") ? categories()
                    : path.endsWith("/pass.jsp") ? amounts(StubServer.form(exchange)) : null;
            if (text == null) {
                StubServer.send(exchange, 404, "text/plain; charset=UTF-8", bytes("not found"));
            } else {
                StubServer.send(exchange, 200, "text/plain; charset=UTF-8", bytes(text));
            }
        });
        StubServer.raw("http://greenfood.example/app/foods/pass.jsp", exchange ->
                StubServer.send(exchange, 200, "text/xml; charset=UTF-8", bytes(greenFood(StubServer.form(exchange)))));
        StubServer.raw("http://allowance.example/admin/dxpt/", exchange -> {
            String page = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
            JsonObject policy = Store.find("policies", "page", page);
            if (policy == null) {
                StubServer.send(exchange, 404, "text/html; charset=UTF-8", bytes("<html><body>not found</body></html>"));
                return;
            }
            String title = Reply.text(policy, "title");
            StubServer.send(exchange, 200, "text/html; charset=UTF-8", bytes("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + title + "</title></head><body><h3>" + title + "</h3>" + Reply.text(policy, "body") + "</body></html>"));
        });
    }

    private static String categories() {
        List<String> entries = new ArrayList<>();
        for (JsonElement row : Store.table("crops")) {
            JsonObject crop = row.getAsJsonObject();
            String parent = Reply.text(crop, "parentCode");
            entries.add(Reply.text(crop, "code") + "-" + Reply.text(crop, "name") + (parent.isEmpty() ? "" : "-" + parent));
        }
        return String.join(",", entries);
    }

    private static String amounts(Map<String, String> query) {
        Map<String, JsonObject> best = new TreeMap<>();
        Map<String, Integer> bestScore = new TreeMap<>();
        for (JsonElement element : Store.table("subsidy_rates")) {
            JsonObject rate = element.getAsJsonObject();
            if (!Reply.text(rate, "province").equals(query.getOrDefault("province", ""))
                    || !Reply.text(rate, "cropType").equals(query.getOrDefault("cropType", ""))) {
                continue;
            }
            int score = 0;
            for (String field : WILDCARDS) {
                String value = Reply.text(rate, field);
                if (value.isEmpty()) {
                    continue;
                }
                if (!value.equals(query.getOrDefault(field, ""))) {
                    score = -1;
                    break;
                }
                score++;
            }
            String kind = Reply.text(rate, "kind");
            if (score > bestScore.getOrDefault(kind, -1)) {
                best.put(kind, rate);
                bestScore.put(kind, score);
            }
        }
        if (best.isEmpty()) {
            return "not found";
        }
        List<String> entries = new ArrayList<>();
        for (Map.Entry<String, JsonObject> rate : best.entrySet()) {
            entries.add(rate.getKey() + "-" + Reply.text(rate.getValue(), "amount"));
        }
        return String.join(",", entries);
    }

    private static String greenFood(Map<String, String> query) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : Store.table("greenfood")) {
            JsonObject food = element.getAsJsonObject();
            if (matches(food, "province", query.get("province"), false) && matches(food, "type", query.get("type"), false)
                    && matches(food, "cpmc", query.get("productName"), true)
                    && matches(food, "qymc", query.get("productCompany"), true)
                    && matches(food, "bzbh", query.get("productCode"), true)) {
                found.add(food);
            }
        }
        String index = query.getOrDefault("currentPageIndex", "");
        int from = (index.isEmpty() ? 0 : Math.max(0, Integer.parseInt(index))) * GREEN_FOOD_PAGE;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result>\n");
        xml.append("<totalCount>").append(found.size()).append("</totalCount>\n");
        for (JsonObject food : found.subList(Math.min(from, found.size()), Math.min(from + GREEN_FOOD_PAGE, found.size()))) {
            xml.append("<foods>");
            for (String[] tag : new String[][] { { "cpmc", "cpmc" }, { "cplb", "type" }, { "qymc", "qymc" },
                    { "pzcl", "pzcl" }, { "bzbh", "bzbh" }, { "yxqq", "yxqq" }, { "yxqz", "yxqz" } }) {
                xml.append('<').append(tag[0]).append('>').append(escape(Reply.text(food, tag[1])))
                        .append("</").append(tag[0]).append('>');
            }
            xml.append("</foods>\n");
        }
        return xml.append("</result>\n").toString();
    }

    /** An empty wanted value matches any row. */
    private static boolean matches(JsonObject row, String field, String wanted, boolean contained) {
        if (wanted == null || wanted.trim().isEmpty()) {
            return true;
        }
        String value = Reply.text(row, field);
        return contained ? value.contains(wanted.trim()) : value.equals(wanted.trim());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
