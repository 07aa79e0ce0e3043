/*
 * The stand-in API's messages to users (see StubServer): the table "messages", rows as the app's
 * UserMessageDTO (hnUserId the user the message is for, msgUserId the user it comes from, msgType
 * 1 an answer or reply, 2 a follow-up question, 3 a notice such as an accepted answer).
 */
package stub;

import com.google.gson.JsonObject;

public final class Messages {

    private Messages() {
    }

    /** Stores a new, unread message, and returns its id. */
    public static long add(JsonObject message) {
        message.addProperty("createTime", Store.now());
        message.addProperty("msgRead", 0);
        return Store.insert("messages", message);
    }
}
