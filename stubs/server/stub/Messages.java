/*
 * The stand-in API's messages to users (see StubServer): the table "messages", rows as the app's
 * UserMessageDTO (hnUserId the user the message is for, msgUserId the user it comes from, msgType
 * 1 an answer or reply, 2 a follow-up question, 3 a notice such as an accepted answer). The
 * calls of MessageApi list and change them; PushHub pushes each new one to its user.
 */
package stub;

import com.google.gson.JsonObject;

public final class Messages {

    private Messages() {
    }

    /** Stores a new, unread message, pushes it to its user, and returns its id. */
    public static long add(JsonObject message) {
        message.addProperty("createTime", Store.now());
        message.addProperty("msgRead", 0);
        long id = Store.insert("messages", message);
        PushHub.push(message);
        return id;
    }
}
