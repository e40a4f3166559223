/*
 * Turns the server's decimal code strings into ints, and member-type ints into display names.
 * Every parse method goes through parse, so null, empty or non-numeric input yields 0, which
 * toText maps to the empty string. For example, memberTypeName("3") gives the name at index 3,
 * while memberTypeName("x") and memberTypeName("9") give "".
 */
package com.norvefen.util;

/**
 * Conversions between the server's codes (sent as decimal strings) and the app's ints and texts.
 */
public class MessageTypes {

    // 会员类型1..5的显示名称，下标即类型
    private static final String[] MEMBER_TYPE_NAMES = {"", "店长", "督导", "监理", "经理", "总监"};

    // 解析数字字符串，格式不对时返回0
    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //推送消息类型，与消息模块编号相同
    public static int getMessageType(String type) {
        return parseModule(type);
    }

    //消息模块：1公司消息 2问卷 3内部完工验收 4通用验收 5巡店
    public static int parseModule(String module) {
        return parse(module);
    }

    public static int parseType(String type) {
        return parse(type);
    }

    //0为未读
    public static int parseStatus(String status) {
        return parse(status);
    }

    public static int parseMemberType(String memberType) {
        return parse(memberType);
    }

    //会员类型的显示名称，未知类型为空串
    public static String toText(int memberType) {
        // Index 0 holds an empty entry, so the valid range is 1 to 5; any other value returns ""
        // instead of throwing.
        if (memberType < 1 || memberType >= MEMBER_TYPE_NAMES.length)
            return "";
        return MEMBER_TYPE_NAMES[memberType];
    }

    public static String memberTypeName(String memberType) {
        return toText(parseMemberType(memberType));
    }

    // R.array.pingfen 是 "0".."10"，位置即分数
    public static int toIndex(int score) {
        return score;
    }

    public static int toCheckValue(int position) {
        return position;
    }
}
