/*
 * Holds one static string shared by the whole process, which starts empty.
 */
package com.baidu.push;

/**
 * 推送日志缓存：MyPushMessageReceiver 每次回调追加一行 "HH-mm-ss: 内容"。
 */
public class Utils {

	public static String logStringCache = "";
}
