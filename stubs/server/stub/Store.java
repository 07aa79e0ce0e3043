/*
 * The stand-in servers' data (see StubServer): tables of JSON objects kept in memory, each read
 * from stubs/server/data/<table>.json when first used and changed by the calls. A value written
 * "@-3d" (or "@-3d 08:30") in a data file is a time that many days before now, so that the data
 * stays recent; it is kept as ISO 8601 text, which the app's Gson reads as a Date.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

    static String dataDir = "stubs/server/data";

    private static final Map<String, JsonArray> tables = new HashMap<>();

    /** Files stored by the calls (uploaded pictures), by their path on the image host. */
    public static final Map<String, byte[]> files = new HashMap<>();

    private static final Pattern relative = Pattern.compile("@-(\\d+)d(?: (\\d\\d):(\\d\\d))?");

    private Store() {
    }

    /** Forgets every change: the tables are read from the data files again when next used. */
    public static synchronized void reset(String dir) {
        if (dir != null) {
            dataDir = dir;
        }
        tables.clear();
        files.clear();
    }

    /** The table, read from its data file on first use (an empty one when there is no file). */
    public static synchronized JsonArray table(String name) {
        JsonArray table = tables.get(name);
        if (table == null) {
            Path file = Paths.get(dataDir, name + ".json");
            try {
                table = Files.exists(file)
                        ? JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonArray()
                        : new JsonArray();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            for (JsonElement row : table) {
                resolveDates(row.getAsJsonObject());
            }
            tables.put(name, table);
        }
        return table;
    }

    /** The row of the table whose field has the value, or null. */
    public static JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds the row with the next free "id" of the table, and returns that id. */
    public static long insert(String table, JsonObject row) {
        long id = 0;
        for (JsonElement other : table(table)) {
            id = Math.max(id, other.getAsJsonObject().get("id").getAsLong());
        }
        row.addProperty("id", id + 1);
        table(table).add(row);
        return id + 1;
    }

    /** Now, as the data's dates are written. */
    public static String now() {
        return OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private static void resolveDates(JsonObject row) {
        for (Map.Entry<String, JsonElement> field : row.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                Matcher m = relative.matcher(value.getAsString());
                if (m.matches()) {
                    OffsetDateTime time = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS)
                            .minusDays(Long.parseLong(m.group(1)));
                    if (m.group(2) != null) {
                        time = time.with(LocalTime.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
                    }
                    // a time of day still to come today is taken as now
                    OffsetDateTime now = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS);
                    time = time.isAfter(now) ? now : time;
                    field.setValue(new JsonPrimitive(time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)));
                }
            } else if (value.isJsonObject()) {
                resolveDates(value.getAsJsonObject());
            } else if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        resolveDates(item.getAsJsonObject());
                    }
                }
            }
        }
    }
}
