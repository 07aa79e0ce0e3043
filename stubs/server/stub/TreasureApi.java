/*
 * The stand-in API's home page call (see StubServer): app/treasure at UrlConstants.treasureBaseUrl
 * answers the newest questions that an expert has answered and the newest articles, from the
 * tables "questions", "answers", "users" and "articles". Also the image host
 * (UrlConstants.imageBaseUrl): a picture stored by an upload, else a plain placeholder PNG.
 */
package stub;

import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class TreasureApi {

    /** How many questions and articles the home page shows. */
    static final int HOME_ROWS = 5;

    private TreasureApi() {
    }

    static void register() {
        StubServer.api(UrlConstants.treasureBaseUrl, "app/treasure", request -> {
            JsonArray questions = new JsonArray();
            for (JsonObject question : Reply.select("questions", q -> Reply.integer(q, "status", 0) != 5, "createTime")) {
                JsonObject vo = Questions.view(question);
                if (vo.has("specialistAnswerId") && questions.size() < HOME_ROWS) {
                    questions.add(vo);
                }
            }
            JsonArray articles = new JsonArray();
            List<JsonObject> newest = Reply.select("articles", a -> true, "addTime");
            for (JsonObject article : newest.subList(0, Math.min(HOME_ROWS, newest.size()))) {
                articles.add(article);
            }
            JsonObject data = new JsonObject();
            data.add("questions", questions);
            data.add("articles", articles);
            return Reply.ok(data);
        });
        StubServer.raw(UrlConstants.imageBaseUrl, exchange -> {
            byte[] stored = Store.files.get(exchange.getRequestURI().getPath());
            StubServer.send(exchange, 200, stored != null && !exchange.getRequestURI().getPath().endsWith(".PNG") ? "image/jpeg" : "image/png",
                    stored != null ? stored : placeholder(exchange.getRequestURI().getPath().hashCode()));
        });
    }

    /** A 60 x 60 PNG of one colour, which the path chooses. */
    static byte[] placeholder(int seed) {
        int size = 60;
        byte[] rgb = { (byte) (80 + (seed & 0x7f)), (byte) (80 + ((seed >> 8) & 0x7f)), (byte) (80 + ((seed >> 16) & 0x7f)) };
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb, 0, 3);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[raw.size()];
        byte[] idat = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        writeInt(png, data.length);
        byte[] typeBytes = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        png.writeBytes(typeBytes);
        png.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
