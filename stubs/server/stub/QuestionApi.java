/*
 * The stand-in API's calls of questions and answers (see StubServer), agriculture/* at
 * UrlConstants.treasureBaseUrl: the question lists and their filters, a question with its answers,
 * an answer's thread of follow-ups, asking, answering (ask again, reply), accepting, and the
 * question types a user is interested in, over the tables "questions", "answers", "users" and
 * "userQuestionTypes" (rows {id, hnUserId, typeValue}). An answer, follow-up or accept leaves a
 * message for the user it concerns (Messages). A question with status 5 was deleted by the server:
 * only its asker's and answerers' own lists still show it; status 2 is solved (an answer accepted).
 *
 * Also the upload host (http://image.upload.example/b2bWeb-app/uploadImg.htm), which takes a
 * picture as the app's FileUploader posts it (multipart: "file" and "sizes", e.g.
 * "650x650,400x400"), stores it with a PNG copy fitted into each size on the image host
 * (Store.files), and names the stored files in its reply {"flag", "data": [{fileName, path}]}.
 */
package stub;

import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class QuestionApi {

    static final String UPLOAD_URL = "http://image.upload.example/b2bWeb-app/uploadImg.htm";

    private static final String[] PICTURE_URLS = { "url60", "url120", "url170", "url400", "url650", "urlOrg" };

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private QuestionApi() {
    }

    static void register() {
        String base = UrlConstants.treasureBaseUrl;
        StubServer.api(base, "agriculture/questions", QuestionApi::questions);
        StubServer.api(base, "agriculture/answers", QuestionApi::answers);
        StubServer.api(base, "agriculture/answerDetail", QuestionApi::answerDetail);
        StubServer.api(base, "agriculture/saveQuestion", QuestionApi::saveQuestion);
        StubServer.api(base, "agriculture/saveAnswer", QuestionApi::saveAnswer);
        StubServer.api(base, "agriculture/acceptAnswer", QuestionApi::acceptAnswer);
        StubServer.api(base, "agriculture/getUserQuestionTypes", request -> {
            JsonArray types = new JsonArray();
            for (JsonElement type : Store.table("userQuestionTypes")) {
                if (Reply.text(type.getAsJsonObject(), "hnUserId").equals(Reply.text(request, "hnUserId"))) {
                    types.add(type.deepCopy());
                }
            }
            return Reply.ok(types);
        });
        StubServer.api(base, "agriculture/saveUserQuestionTypes", QuestionApi::saveTypes);
        StubServer.raw(UPLOAD_URL, QuestionApi::upload);
    }

    /**
     * A page of questions, newest first, filtered by the request's fields: question (a keyword of
     * the text), questionTypes ("1,3"), expert "1" (an expert has answered), noAnswer "1",
     * hnUserId (asked by) and answerUserId (answered by).
     */
    static JsonObject questions(JsonObject request) {
        String keyword = Reply.text(request, "question");
        String types = "," + Reply.text(request, "questionTypes") + ",";
        String asker = Reply.text(request, "hnUserId");
        String answerer = Reply.text(request, "answerUserId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject question : Reply.select("questions", q -> true, "createTime")) {
            JsonObject vo = Questions.view(question);
            boolean answered = false;
            for (JsonObject answer : Questions.answers(question.get("id").getAsLong())) {
                answered |= Reply.text(answer, "hnUserId").equals(answerer);
            }
            if ((Reply.integer(question, "status", 0) != 5 || !asker.isEmpty() || !answerer.isEmpty())
                    && Reply.text(question, "question").contains(keyword)
                    && (types.equals(",,") || types.contains("," + Reply.text(question, "questionType") + ","))
                    && (asker.isEmpty() || asker.equals(Reply.text(question, "hnUserId")))
                    && (answerer.isEmpty() || answered)
                    && (!"1".equals(Reply.text(request, "expert")) || vo.has("specialistAnswerId"))
                    && (!"1".equals(Reply.text(request, "noAnswer")) || vo.get("noAnswer").getAsInt() == 1)) {
                rows.add(vo);
            }
        }
        return Reply.page(rows, request);
    }

    /** The question (questionId) and a page of its answers, newest first: data {question, answer}. */
    static JsonObject answers(JsonObject request) {
        JsonObject question = Store.find("questions", "id", Reply.text(request, "questionId"));
        if (question == null || Reply.integer(question, "status", 0) == 5) {
            return Reply.fail("此问题已被管理员删除");
        }
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject answer : Questions.answers(question.get("id").getAsLong())) {
            answers.add(Questions.answerView(answer));
        }
        JsonObject reply = Reply.page(answers, request);
        JsonObject data = new JsonObject();
        data.add("question", Questions.view(question));
        data.add("answer", reply.remove("data"));
        reply.add("data", data);
        return reply;
    }

    /**
     * An answer's thread: the answer (its id is the tag; without one, hnUserId's answer to the
     * question) and its follow-ups, oldest first and paged, with the question.
     */
    static JsonObject answerDetail(JsonObject request) {
        String questionId = Reply.text(request, "questionId");
        JsonObject question = Store.find("questions", "id", questionId);
        String rootId = Reply.text(request, "tag");
        if (rootId.isEmpty() && question != null) {
            for (JsonObject answer : Questions.answers(question.get("id").getAsLong())) {
                rootId = Reply.text(answer, "hnUserId").equals(Reply.text(request, "hnUserId")) ? Reply.text(answer, "id") : rootId;
            }
        }
        JsonObject root = Store.find("answers", "id", rootId);
        if (question == null || root == null || !Reply.text(root, "questionId").equals(questionId)) {
            return Reply.fail("没有相关回答信息");
        }
        String tag = rootId;
        List<JsonObject> thread = Reply.select("answers", a -> Reply.text(Questions.root(a), "id").equals(tag), "createTime");
        Collections.reverse(thread);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject answer : thread) {
            views.add(Questions.answerView(answer));
        }
        JsonObject reply = Reply.page(views, request);
        reply.add("answer", reply.remove("data"));
        reply.add("question", Questions.view(question));
        return reply;
    }

    /** A new question (AgricultureQuestionVo: hnUserId, question, questionType 1-6, questionPictures). */
    static JsonObject saveQuestion(JsonObject request) {
        String text = Reply.text(request, "question").trim();
        int type = Reply.integer(request, "questionType", 0);
        if (Store.find("users", "hnUserId", Reply.text(request, "hnUserId")) == null) {
            return Reply.fail("请先登录");
        }
        if (text.isEmpty()) {
            return Reply.fail("问题不能为空");
        }
        if (type < 1 || type > 6) {
            return Reply.fail("问题分类不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("hnUserId", request.get("hnUserId").getAsLong());
        row.addProperty("questionType", type);
        row.addProperty("question", text);
        row.addProperty("status", 0);
        row.addProperty("createTime", Store.now());
        long id = Store.insert("questions", row);
        row.add("questionPictures", pictures(request.get("questionPictures"), id));
        return Reply.ok(null);
    }

    /**
     * A new answer (QuestionAnswerVo: hnUserId, questionId, content, answerPictures): without a
     * parentId it answers the question, which its asker may not; with one it follows that answer
     * up, which only the asker (asking again) and the answerer (replying) may.
     */
    static JsonObject saveAnswer(JsonObject request) {
        JsonObject question = Store.find("questions", "id", Reply.text(request, "questionId"));
        JsonObject writer = Store.find("users", "hnUserId", Reply.text(request, "hnUserId"));
        String content = Reply.text(request, "content").trim();
        if (question == null || Reply.integer(question, "status", 0) == 5) {
            return Reply.fail("此问题已被管理员删除");
        }
        if (writer == null) {
            return Reply.fail("请先登录");
        }
        if (content.isEmpty()) {
            return Reply.fail("内容不能为空");
        }
        long writerId = writer.get("hnUserId").getAsLong();
        long asker = question.get("hnUserId").getAsLong();
        String parentId = Reply.text(request, "parentId");
        JsonObject root = null;
        if (parentId.isEmpty() && writerId == asker) {
            return Reply.fail("不能回答自己的问题");
        }
        if (!parentId.isEmpty()) {
            JsonObject parent = Store.find("answers", "id", parentId);
            if (parent == null || !Reply.text(parent, "questionId").equals(Reply.text(question, "id"))) {
                return Reply.fail("没有相关回答信息");
            }
            root = Questions.root(parent);
            if (writerId != asker && writerId != root.get("hnUserId").getAsLong()) {
                return Reply.fail("只有提问者和回答者可以追问或回复");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("questionId", question.get("id").getAsLong());
        row.addProperty("hnUserId", writerId);
        if (root != null) {
            row.addProperty("parentId", Long.parseLong(parentId));
        }
        row.addProperty("content", content);
        row.addProperty("createTime", Store.now());
        long id = Store.insert("answers", row);
        row.add("answerPictures", pictures(request.get("answerPictures"), id));

        boolean askAgain = root != null && writerId == asker;
        message(askAgain ? root.get("hnUserId").getAsLong() : asker, writer, askAgain ? 2 : 1, question,
                root == null ? id : root.get("id").getAsLong(), content, root == null);
        return Reply.ok(null);
    }

    /** The asker accepts an answer (id) to the question (questionId), which is then solved. */
    static JsonObject acceptAnswer(JsonObject request) {
        JsonObject question = Store.find("questions", "id", Reply.text(request, "questionId"));
        JsonObject answer = Store.find("answers", "id", Reply.text(request, "id"));
        if (question == null || answer == null || !Reply.text(answer, "parentId").isEmpty()
                || !Reply.text(answer, "questionId").equals(Reply.text(question, "id"))) {
            return Reply.fail("没有相关回答信息");
        }
        if (Reply.integer(question, "status", 0) == 2) {
            return Reply.fail("此问题已经采纳过回答");
        }
        question.addProperty("acceptAnswerId", answer.get("id").getAsLong());
        question.addProperty("status", 2);
        message(answer.get("hnUserId").getAsLong(), Store.find("users", "hnUserId", Reply.text(question, "hnUserId")), 3,
                question, answer.get("id").getAsLong(), "采纳了您的回答", true);
        return Reply.ok(null);
    }

    private static void message(long to, JsonObject from, int type, JsonObject question, long tag, String content,
            boolean answer) {
        JsonObject message = new JsonObject();
        message.addProperty("hnUserId", to);
        message.addProperty("msgUserId", from.get("hnUserId").getAsLong());
        message.addProperty("msgUserName", Reply.text(from, "linkMan"));
        message.addProperty("msgType", type);
        message.addProperty("questionId", question.get("id").getAsLong());
        message.addProperty("tag", String.valueOf(tag));
        message.addProperty("msgContent", content);
        message.addProperty("answer", answer);
        Messages.add(message);
    }

    /** The pictures as stored: their urls, for the question or answer objectId. */
    private static JsonArray pictures(JsonElement given, long objectId) {
        JsonArray pictures = new JsonArray();
        for (JsonElement element : given == null || !given.isJsonArray() ? new JsonArray() : given.getAsJsonArray()) {
            JsonObject picture = new JsonObject();
            picture.addProperty("objectId", objectId);
            for (String url : PICTURE_URLS) {
                picture.addProperty(url, Reply.text(element.getAsJsonObject(), url));
            }
            pictures.add(picture);
        }
        return pictures;
    }

    /** The user's types (types: the JSON text of a list of {hnUserId, typeValue}) replace the ones saved. */
    static JsonObject saveTypes(JsonObject request) {
        JsonArray types = JsonParser.parseString(Reply.text(request, "types")).getAsJsonArray();
        if (types.isEmpty()) {
            return Reply.fail("请选择您擅长或感兴趣的分类");
        }
        String user = Reply.text(types.get(0).getAsJsonObject(), "hnUserId");
        Store.table("userQuestionTypes").asList().removeIf(t -> Reply.text(t.getAsJsonObject(), "hnUserId").equals(user));
        for (JsonElement type : types) {
            JsonObject row = new JsonObject();
            row.addProperty("hnUserId", Long.parseLong(user));
            row.addProperty("typeValue", Reply.text(type.getAsJsonObject(), "typeValue"));
            Store.insert("userQuestionTypes", row);
        }
        return Reply.ok(null);
    }

    static void upload(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = multipart(exchange);
        BufferedImage image = parts.containsKey("file") ? ImageIO.read(new ByteArrayInputStream(parts.get("file"))) : null;
        JsonObject reply;
        if (image == null) {
            reply = Reply.fail("上传的不是图片");
        } else {
            synchronized (Store.class) {
                String name = "upload/" + (Store.files.size() + 1);
                JsonArray files = new JsonArray();
                store(files, name + ".jpg", parts.get("file"));
                String sizes = new String(parts.getOrDefault("sizes", new byte[0]), StandardCharsets.UTF_8);
                for (String size : sizes.split(",")) {
                    if (size.matches("\\d+x\\d+")) {
                        String[] box = size.split("x");
                        store(files, name + "_" + size + ".PNG", fitted(image, Integer.parseInt(box[0]), Integer.parseInt(box[1])));
                    }
                }
                reply = Reply.ok(files);
            }
        }
        StubServer.send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void store(JsonArray files, String path, byte[] bytes) {
        Store.files.put("/" + path, bytes);
        JsonObject file = new JsonObject();
        file.addProperty("fileName", path.substring(path.lastIndexOf('/') + 1));
        file.addProperty("path", path);
        files.add(file);
    }

    /** The image as a PNG fitted into width x height, its proportions kept and never enlarged. */
    private static byte[] fitted(BufferedImage image, int width, int height) throws IOException {
        double scale = Math.min(1, Math.min((double) width / image.getWidth(), (double) height / image.getHeight()));
        int w = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage fitted = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = fitted.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(fitted, "png", png);
        return png.toByteArray();
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> parts = new HashMap<>();
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        // ISO 8859-1 keeps every byte as one char, so the binary parts come back unchanged
        String body = new String(StubServer.body(exchange), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(at + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (head > 0 && name.find() && name.start() < head && part.endsWith("\r\n")) {
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }
}
