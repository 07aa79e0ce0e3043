/*
 * The stand-in API's questions and answers (see StubServer): the rows of the tables "questions",
 * "answers" and "users" turned into what the app reads (entity AgricultureQuestionVo and
 * QuestionAnswerVo). An answer with no parentId answers the question; one with a parentId follows
 * that answer up (asking again, replying). A user with "expert" 1 is an expert.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public final class Questions {

    private Questions() {
    }

    public static boolean isExpert(long userId) {
        JsonObject user = Store.find("users", "id", String.valueOf(userId));
        return user != null && Reply.integer(user, "expert", 0) == 1;
    }

    public static String userName(long userId) {
        JsonObject user = Store.find("users", "id", String.valueOf(userId));
        return user == null ? "" : Reply.text(user, "linkMan");
    }

    /** The answers to the question itself, newest first. */
    public static List<JsonObject> answers(long questionId) {
        return Reply.select("answers", a -> a.get("questionId").getAsLong() == questionId
                && Reply.text(a, "parentId").isEmpty(), "createTime");
    }

    /** The question as the app's AgricultureQuestionVo. */
    public static JsonObject view(JsonObject question) {
        JsonObject vo = question.deepCopy();
        long id = question.get("id").getAsLong();
        vo.addProperty("hnUserName", userName(question.get("hnUserId").getAsLong()));
        vo.addProperty("createTimeStr", shortTime(Reply.text(question, "createTime")));
        List<JsonObject> answers = answers(id);
        vo.addProperty("answerCount", answers.size());
        vo.addProperty("noAnswer", answers.isEmpty() ? 1 : 0);
        if (!answers.isEmpty()) {
            copyAnswer(answers.get(0), vo, "lastAnswer");
        }
        for (JsonObject answer : answers) {
            if (isExpert(answer.get("hnUserId").getAsLong())) {
                copyAnswer(answer, vo, "specialistAnswer");
                vo.addProperty("expert", 1);
                break;
            }
        }
        String accepted = Reply.text(question, "acceptAnswerId");
        if (!accepted.isEmpty()) {
            JsonObject answer = Store.find("answers", "id", accepted);
            if (answer != null) {
                copyAnswer(answer, vo, "acceptAnswer");
            }
        }
        return vo;
    }

    private static void copyAnswer(JsonObject answer, JsonObject vo, String prefix) {
        long userId = answer.get("hnUserId").getAsLong();
        vo.addProperty(prefix + "Id", answer.get("id").getAsLong());
        vo.addProperty(prefix + "Content", Reply.text(answer, "content"));
        vo.addProperty(prefix + "Time", Reply.text(answer, "createTime"));
        vo.addProperty(prefix + "Name", userName(userId));
        if (!prefix.equals("specialistAnswer")) {
            vo.addProperty(prefix + "Expert", isExpert(userId) ? 1 : 0);
        }
        JsonElement pictures = answer.get("answerPictures");
        vo.add(prefix + "Pictures", pictures == null ? new JsonArray() : pictures.deepCopy());
    }

    /** The answer to the question that the answer follows up (itself if it answers the question). */
    public static JsonObject root(JsonObject answer) {
        while (!Reply.text(answer, "parentId").isEmpty()) {
            answer = Store.find("answers", "id", Reply.text(answer, "parentId"));
        }
        return answer;
    }

    /**
     * The answer as the app's QuestionAnswerVo; its tag names its thread (the id of its root), its
     * status is 1 for the accepted answer.
     */
    public static JsonObject answerView(JsonObject answer) {
        JsonObject vo = answer.deepCopy();
        long userId = answer.get("hnUserId").getAsLong();
        String tag = Reply.text(root(answer), "id");
        JsonObject question = Store.find("questions", "id", Reply.text(answer, "questionId"));
        vo.addProperty("hnUserName", userName(userId));
        vo.addProperty("expert", isExpert(userId) ? 1 : 0);
        vo.addProperty("tag", tag);
        vo.addProperty("status", Reply.text(answer, "id").equals(Reply.text(question, "acceptAnswerId")) ? 1 : 0);
        vo.addProperty("createTimeStr", shortTime(Reply.text(answer, "createTime")));
        return vo;
    }

    /** "2026-12-01T08:30:00+08:00" as "2026-12-01 08:30". */
    public static String shortTime(String iso) {
        return iso.isEmpty() ? "" : OffsetDateTime.parse(iso).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
