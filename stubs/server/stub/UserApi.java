/*
 * The stand-in API's accounts (see StubServer): the user/* calls at UrlConstants.appBaseUrl, on the
 * table "users". The phone sends MD5(password); a user's "password" is kept as MD5(salt + MD5(what
 * the phone sent)), and the member the app reads (entity MemberDTO, with its userDto) carries it
 * with the salt, as the app checks an old password on the phone. Also the SMS gateway: the 6-digit
 * code it would text is kept in the table "smsCodes" and printed, and its log is read at
 * GET /__stub/sms?mobile=... (the last code texted to that number, as plain text).
 */
package stub;

import com.dalvetro.huinongbao.app.codec.CryptoUtils;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;

public final class UserApi {

    private static final SecureRandom random = new SecureRandom();

    private UserApi() {
    }

    static void register() {
        String base = UrlConstants.appBaseUrl;
        StubServer.api(base, "user/existsPhone", request -> {
            JsonObject user = Store.find("users", "mobile", Reply.text(request, "mobile"));
            if (user == null) {
                JsonObject reply = Reply.ok(null);
                reply.addProperty("msg", "该手机号未注册");
                return reply;
            }
            // taken: the refusal carries the member and its status (1 usable, 2 disabled, 3 locked, 4 not bound)
            JsonObject reply = Reply.fail("该手机号已注册");
            reply.add("data", member(user));
            reply.addProperty("status", Reply.integer(user, "status", 1));
            return reply;
        });
        StubServer.api(base, "user/sendMobileValidateCode", request -> {
            String mobile = Reply.text(request, "mobile");
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("code", String.format("%06d", random.nextInt(1_000_000)));
            sms.addProperty("sessionID", UUID.randomUUID().toString());
            sms.addProperty("createTime", Store.now());
            Store.insert("smsCodes", sms);
            System.out.println("stub sms to " + mobile + ": " + Reply.text(sms, "code"));
            JsonObject reply = Reply.ok(null);
            reply.addProperty("sessionID", Reply.text(sms, "sessionID"));
            return reply;
        });
        StubServer.api(base, "user/validateMobileCode", request -> {
            JsonObject sms = lastCode(Reply.text(request, "mobile"));
            if (sms == null || !Reply.text(sms, "sessionID").equals(Reply.text(request, "sessionID"))
                    || !Reply.text(sms, "code").equals(Reply.text(request, "code"))) {
                return Reply.fail("验证码错误");
            }
            return Reply.ok(null);
        });
        StubServer.api(base, "user/register", request -> {
            String mobile = Reply.text(request, "mobile");
            if (mobile.isEmpty() || Store.find("users", "mobile", mobile) != null) {
                return Reply.fail("该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userAccount", mobile);
            user.addProperty("mobile", mobile);
            user.addProperty("linkMan", Reply.text(request, "linkMan"));
            user.addProperty("regFrom", Reply.integer(request, "regFrom", 0));
            user.addProperty("status", 1);
            user.addProperty("vipLevel", 0);
            user.addProperty("expert", 0);
            user.addProperty("createTime", Store.now());
            setPassword(user, Reply.text(request, "password"));
            user.addProperty("hnUserId", Store.insert("users", user));
            return Reply.ok(member(user));
        });
        StubServer.api(base, "user/login", request -> {
            JsonObject user = Store.find("users", "userAccount", Reply.text(request, "userAccount"));
            if (user == null) {
                return Reply.fail("账号不存在");
            }
            if (!Reply.text(user, "password").equals(md5(Reply.text(user, "salt") + md5(Reply.text(request, "password"))))) {
                return Reply.fail("密码错误");
            }
            int status = Reply.integer(user, "status", 1);
            if (status != 1) {
                return Reply.fail(status == 3 ? "账号被锁定" : "账号被禁用");
            }
            user.addProperty("lastLogonTime", Store.now());
            user.addProperty("loginCount", Reply.integer(user, "loginCount", 0) + 1);
            return Reply.ok(member(user));
        });
        StubServer.api(base, "user/resetPassword", request -> {
            JsonObject user = Store.find("users", "id", Reply.text(request, "hnUserId"));
            if (user == null || Reply.text(request, "password").isEmpty()) {
                return Reply.fail("用户不存在");
            }
            setPassword(user, Reply.text(request, "password"));
            user.addProperty("modifyTime", Store.now());
            JsonObject reply = Reply.ok(null);
            reply.addProperty("msg", "密码设置成功");
            return reply;
        });
        StubServer.raw("/__stub/sms", exchange -> {
            String mobile = StubServer.form(exchange).getOrDefault("mobile", "");
            JsonObject sms;
            synchronized (Store.class) {
                sms = lastCode(mobile);
            }
            StubServer.send(exchange, sms == null ? 404 : 200, "text/plain; charset=UTF-8",
                    (sms == null ? "no code sent to " + mobile : Reply.text(sms, "code")).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The last code texted to the number, or null. */
    private static JsonObject lastCode(String mobile) {
        JsonObject last = null;
        for (JsonElement sms : Store.table("smsCodes")) {
            if (Reply.text(sms.getAsJsonObject(), "mobile").equals(mobile)) {
                last = sms.getAsJsonObject();
            }
        }
        return last;
    }

    /** A new salt, and the password as the server keeps it. */
    private static void setPassword(JsonObject user, String sent) {
        String salt = String.format("%04x", random.nextInt(0x10000));
        user.addProperty("salt", salt);
        user.addProperty("password", md5(salt + md5(sent)));
    }

    /** The user as the app's MemberDTO. */
    static JsonObject member(JsonObject user) {
        JsonObject member = user.deepCopy();
        member.remove("expert");
        JsonObject dto = new JsonObject();
        for (String field : new String[] { "hnUserId", "userAccount", "linkMan", "regFrom", "status", "createTime" }) {
            if (user.has(field)) {
                dto.add(field, user.get(field));
            }
        }
        member.add("userDto", dto);
        return member;
    }

    private static String md5(String text) {
        return CryptoUtils.encrypt(text);
    }
}
