/*
 * The stand-in servers' replies in the app's protocol (see StubServer): "flag" "true" for success,
 * "false" with "msg" for a refusal; lists come a page at a time with "rowCount", the number of rows
 * in all pages.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public final class Reply {

    private Reply() {
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", "true");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    public static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", "false");
        reply.addProperty("msg", msg);
        return reply;
    }

    /** The page the request asks for (its pageNumber from 1 and pageSize, 1 and 10 when absent) of the rows. */
    public static JsonObject page(List<JsonObject> rows, JsonObject request) {
        int number = Math.max(1, integer(request, "pageNumber", 1));
        int size = Math.max(1, integer(request, "pageSize", 10));
        JsonArray page = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(rows.size(), number * size); i++) {
            page.add(rows.get(i));
        }
        JsonObject reply = ok(page);
        reply.addProperty("rowCount", rows.size());
        return reply;
    }

    /** Copies of the rows of the table that pass the test, sorted newest first by the date field. */
    public static List<JsonObject> select(String table, Predicate<JsonObject> test, String dateField) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : Store.table(table)) {
            if (test.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject().deepCopy());
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> text(row, dateField)).reversed());
        return rows;
    }

    public static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static int integer(JsonObject object, String field, int otherwise) {
        String value = text(object, field);
        return value.isEmpty() ? otherwise : Integer.parseInt(value);
    }
}
