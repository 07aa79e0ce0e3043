/*
 * Static text helpers. They build a numeric day stamp, strip HTML, map category ids to names,
 * validate phone, password and Chinese-name input with regexes, detect characters not allowed in
 * XML, and format money to two decimals. Date formatting uses per-thread SimpleDateFormat
 * instances.
 */
package com.dalvetro.huinongbao.app.util;

import android.annotation.SuppressLint;
import android.text.Html;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件说明：文本数据工具类
 * 文件名称：TextUtil.java
 */
@SuppressLint("SimpleDateFormat")
public class TextUtil {

    private static final String tag = TextUtil.class.getSimpleName();

    /**
     * Constructing this LogUtil also sets LogUtil's shared static tag to "TextUtil".
     */
    private static LogUtil logger = new LogUtil(TextUtil.class);

    private final static Pattern emailPattern = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * ThreadLocal keeps one formatter per thread, because SimpleDateFormat must not be shared
     * between threads.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new DateTimeFormatHolder();

    private static final ThreadLocal<SimpleDateFormat> dateFormat = new DateFormatHolder();

    /**
     * Formats today as yyyy-MM-dd and removes the dashes, giving an eight-digit yyyyMMdd number
     * that grows with the date.
     */
    public static long getTodayNumber() {
        Calendar now = Calendar.getInstance();
        String string = dateFormat.get().format(now.getTime());
        String val = string.replace("-", "");
        return Long.parseLong(val);

    }

    public static String formatAnswerCount(Long answerCount) {
        // A null count shows as zero: null gives "0条回答" and 5 gives "5条回答".
        return (null == answerCount ? "0" : answerCount) + "条回答";
    }

    /**
     * Null becomes "". Anything else is turned into a string, trimmed, and reduced to the plain
     * text that Html.fromHtml renders, which also decodes entities.
     */
    public static String stripHtml(Object originalText) {
        if (originalText == null) {
            return "";
        }
        String text = String.valueOf(originalText).trim();
        if (text != null) {
            text = Html.fromHtml(text).toString();
        }
        return text;
    }

    public static String categoryNames(List<String> categoryIds) {
        String[] categoryNames = new String[]{"种植果蔬", "养殖水产", "副食特产",
                "园林园艺", "农资供应", "农机供应"};
        // Ids are 1-based positions in the name table. For example, ["2","5"] gives "养殖水产 农资供应 ",
        // with a trailing space. An id outside 1 to 6 throws ArrayIndexOutOfBoundsException, a
        // non-numeric id throws NumberFormatException, and null or an empty list gives "".
        if (categoryIds != null) {
            String result = "";
            for (int i = 0; i < categoryIds.size(); i++) {
                result += categoryNames[Integer.parseInt(categoryIds.get(i)) - 1] + " ";
            }
            return result;
        } else {
            return "";
        }
    }

    /**
     * 验证手机号
     *
     * @param edit
     * @return boolean
     */
    public static boolean isValidPhone(EditText edit) {
        if (edit == null) {
            logger.logTagged(tag, "edit can not null");
        }
        // The trimmed text must be exactly 11 digits, starting with 1 followed by 3, 4, 5, 7 or 8.
        return matches(
                "^1[34578]\\d{9}$",
                edit.getText().toString().trim());
    }

    /**
     * Only space, tab, CR and LF count as blank; any other character, including other whitespace
     * such as form feed, makes the string non-blank.
     */
    public static boolean isBlank(String target) {
        if ((target == null) || "".equals(target)) {
            return true;
        }
        for (int i = 0; i < target.length(); i++) {
            char c = target.charAt(i);
            if ((c == ' ') || (c == '\t') || (c == '\r') || (c == '\n')) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(String regex, String str) {

        // The regex is compiled again on every call.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Behaves the same as stripHtml: null gives "", and otherwise the value is trimmed and
     * HTML-stripped.
     */
    public static String stripHtmlSafe(Object originalText) {
        String text = null;

        if (originalText == null) {
            text = "";
        } else {
            text = String.valueOf(originalText).trim();

            if (text != null) {
                text = Html.fromHtml(text).toString();
            }
        }
        return text;
    }

    public static boolean isValidPassword(EditText edit) {
        if (edit == null) {
            logger.logTagged(tag, "edit can not null");
        }
        // The trimmed text must be 6 to 16 characters, each an ASCII letter, a digit or a dot. For
        // example, "abc12" fails because it has only 5 characters.
        return matches("^([a-zA-Z0-9]|[.]){6,16}$", edit
                .getText().toString().trim());
    }

    /**
     * 判断是否含有XML中不允许的字符
     */
    public static boolean containsInvalidXmlChar(String input) {
        // The input must not be null. The loop returns true at the first code point outside the
        // allowed ranges and false if there is none.
        boolean unsafe = false;
        int len = input.length();

        // 按码位检查，一对代理项（如表情符号）作为一个 0x10000 以上的字符
        for (int i = 0; i < len; i = input.offsetByCodePoints(i, 1)) {
            int ch = input.codePointAt(i);

            // A surrogate pair such as an emoji decodes to a code point above 0xFFFF and passes. A
            // lone surrogate like 0xD800, or a control code like 0x1, falls outside every range
            // and marks the string as containing an invalid character.
            boolean valid = (ch == 0x0) || (ch == 0x9) || (ch == 0xA) || (ch == 0xD)
                    || ((ch >= 0x20) && (ch <= 0xD7FF))
                    || ((ch >= 0xE000) && (ch <= 0xFFFD))
                    || ((ch >= 0x10000) && (ch <= 0x10FFFF));

            if (!valid) {
                unsafe = true;
                break;
            }
        }
        return unsafe;
    }

    /**
     * 验证中文姓名
     *
     * @param edit
     * @return boolean
     */
    public static boolean isValidChineseName(EditText edit) {
        if (edit == null) {
            logger.logTagged(tag, "edit can not null");
        }
        // The trimmed text must contain at least one character, and every character must fall
        // within U+4E00 to U+9FA5; spaces, digits and Latin letters all fail.
        return matches("^[\u4e00-\u9fa5]+$", edit.getText()
                .toString().trim());
    }

    public static String formatMoney(Object originalText) {
        String text = null;

        if (originalText == null) {
            text = "";
        } else {
            // The pattern always shows two decimals, rounding half-even. For example, 2 gives
            // "2.00" and 3.456 gives "3.46". A non-Number argument makes DecimalFormat throw
            // IllegalArgumentException.
            DecimalFormat df = new DecimalFormat("0.00");
            text = String.valueOf(df.format(originalText)).trim();
        }
        return text;
    }

    public static String formatMoneyOrZero(Object originalText) {
        String text = null;

        // Unlike formatMoney, null yields "0" rather than "" or "0.00".
        if (originalText == null) {
            text = "0";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            text = String.valueOf(df.format(originalText)).trim();
        }
        return text;
    }

}
