/*
 * Static wrappers over private SharedPreferences files, reached through the application context.
 * Each setter writes with commit(), and each getter returns a default when the key is unset. Photo
 * state for one checkId is split across three files: "NUM" holds a path count per page, "B" holds
 * a saved flag per page, and "PIC" holds the paths under checkId + "path" + pageInt + index. The
 * remaining methods store single app-wide values such as avatar, login, member id, location and
 * channel, or per-member message data keyed by memberId and messageType.
 */
package com.norvefen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.norvefen.standard.res.model.Download;

public class PreferenceHelper {

    //保存头像bitmap
    public static void saveBitmap(Context context, Bitmap bmp, int lefttitleid) {
        // The bitmap is turned into a string by BitmapUtil and stored under "tx-" + lefttitleid;
        // getSavedBitmap reverses this with stringToBitmap.
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("TX", Context.MODE_PRIVATE);
        String bmpstr = BitmapUtil.bitmapToString(bmp);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tx-" + lefttitleid, bmpstr);
        editor.commit();
    }

    //读取头像bitmap
    public static Bitmap getSavedBitmap(Context context, int lefttitleid) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("TX", Context.MODE_PRIVATE);
        String bmpstr = prefs.getString("tx-" + lefttitleid, "");
        // An unset key comes back as the "" default and returns null without calling the decoder.
        if ("".equals(bmpstr))
            return null;
        Bitmap bmp = BitmapUtil.stringToBitmap(bmpstr);

        return bmp;
    }

    //设置头像路径
    public static void setAvatarPath(Context context, String path) {
        // Shares the "TX" file with the bitmaps, under the fixed key "touxiang".
        SharedPreferences avatarPathPrefs = context.getApplicationContext()
                .getSharedPreferences("TX", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = avatarPathPrefs.edit();
        editor.putString("touxiang", path);
        editor.commit();
    }

    //获取头像路径
    public static String getAvatarPath(Context context) {
        SharedPreferences avatarPathPrefs = context.getApplicationContext()
                .getSharedPreferences("TX", Context.MODE_PRIVATE);
        // Returns "" when no path has been set.
        return avatarPathPrefs.getString("touxiang", "");
    }

    //设置保存状态
    public static void setSaved(Context context, boolean isSaved, int pageInt, int checkId) {

        // One file per checkId. For id 3 and page 2 the file is "B3" and the key is
        // "3isSaved2".
        SharedPreferences isSavedPlefs = context.getApplicationContext()
                .getSharedPreferences("B" + checkId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = isSavedPlefs.edit();
        editor.putBoolean(checkId + "isSaved" + pageInt, isSaved);
        editor.commit();

    }

    //获取保存状态
    public static boolean isSaved(Context context, int pageInt, int checkId) {

        SharedPreferences isSavedPlefs = context.getApplicationContext()
                .getSharedPreferences("B" + checkId, Context.MODE_PRIVATE);
        // A page that was never marked reads as false; clearPicData removes every flag for the
        // checkId.
        return isSavedPlefs.getBoolean(checkId + "isSaved" + pageInt, false);

    }

    //保存图片路径
    public static void savePicPath(Context context, String path, int pageInt, int checkId) {
        SharedPreferences mSharedPreferences = context.getApplicationContext()
                .getSharedPreferences("PIC" + checkId, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        // The path goes into slot count − 1, so incrementPathCount must run first. With a count of
        // 2 and checkId 3, page 2, the key is "3path21". With a count of 0 the index is -1, which
        // getPicPaths never reads.
        int i = getPathCount(context, pageInt, checkId);
        mEditor.putString(checkId + "path" + pageInt + (i - 1), path);
        mEditor.commit();
    }

    public static String[] getPicPaths(Context context, int pageInt, int checkId) {
        SharedPreferences mSharedPreferences = context.getApplicationContext()
                .getSharedPreferences("PIC" + checkId, Context.MODE_PRIVATE);
        // Reads slots 0 to count − 1 in order, so the array length equals the NUM count.
        int i = getPathCount(context, pageInt, checkId);
        String[] paths = null;
        // A count of 0 returns null, not an empty array, and callers must handle that case.
        if (i == 0) {
            paths = null;
        } else {
            paths = new String[i];
            for (int j = 0; j < i; j++) {
                // A slot that was never written, or was blanked by clearPicPath, reads as "".
                paths[j] = mSharedPreferences.getString(checkId + "path" + pageInt + j, "");
            }
        }
        return paths;
    }

    public static void clearPicPath(Context context, int pageInt, int checkId, int index) {
        SharedPreferences mSharedPreferences = context.getApplicationContext()
                .getSharedPreferences("PIC" + checkId, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        // Blanking a slot leaves the NUM count as it is, so getPicPaths still returns an entry,
        // "", at that index and later paths keep their positions.
        getPathCount(context, pageInt, checkId);
        mEditor.putString(checkId + "path" + pageInt + index, "");
        mEditor.commit();
    }

    /**
     * Wipes the NUM, B and PIC files of this checkId, which covers every page of it, not just
     * pageInt.
     */
    public static void clearPicData(Context context, int pageInt, int checkId) {
        SharedPreferences pathNumsharedpref = context.getApplicationContext()
                .getSharedPreferences("NUM" + checkId,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = pathNumsharedpref.edit();
        editor1.clear();
        editor1.commit();

        SharedPreferences isSavedPlefs = context.getApplicationContext()
                .getSharedPreferences("B" + checkId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = isSavedPlefs.edit();
        editor2.clear();
        editor2.commit();

        SharedPreferences sharedpref = context.getApplicationContext()
                .getSharedPreferences("PIC" + checkId,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor3 = sharedpref.edit();
        editor3.clear();
        editor3.commit();
    }

    /**
     * Count lives in file "NUM" + checkId under key checkId + "pathNum" + pageInt, and is
     * 0 when unset.
     */
    public static int getPathCount(Context context, int pageInt, int checkId) {
        SharedPreferences pathNumsharedpref = context.getApplicationContext()
                .getSharedPreferences("NUM" + checkId,
                        Context.MODE_PRIVATE);
        // Pages are counted independently within one checkId's file.
        return pathNumsharedpref.getInt(checkId + "pathNum" + pageInt, 0);
    }

    public static void incrementPathCount(Context context, int pageInt, int checkId) {
        SharedPreferences pathNumsharedpref = context.getApplicationContext()
                .getSharedPreferences("NUM" + checkId,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pathNumsharedpref.edit();
        // Reads the current count and writes it back plus one, so the first call on an unset page
        // stores 1.
        editor.putInt(checkId + "pathNum" + pageInt,
                pathNumsharedpref.getInt(checkId + "pathNum" + pageInt, 0) + 1);
        editor.commit();
    }

    //设置是否自动登陆
    public static void setAutoLogin(Context context, boolean autologin) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("auto", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Overwrites the single app-wide flag; isAutoLogin reads false until this has run.
        editor.putBoolean("auto", autologin);
        editor.commit();
    }

    //是否自动登陆
    public static boolean isAutoLogin(Context context) {
        // Defaults to false when the "auto" file has no value.
        return context.getApplicationContext().getSharedPreferences("auto", Context.MODE_PRIVATE)
                .getBoolean(
                        "auto", false);
    }

    //设置真实姓名
    public static void setTrueName(Context context, String trueName) {
        SharedPreferences sharedpref = context.getApplicationContext()
                .getSharedPreferences("TrueName",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpref.edit();
        // Stored under the fixed key "name"; getTrueName returns "" when it is unset.
        editor.putString("name", trueName);
        editor.commit();
    }

    //获取真实姓名
    public static String getTrueName(Context context) {
        return context.getApplicationContext().getSharedPreferences("TrueName", Context.MODE_PRIVATE)
                .getString(
                        "name", "");
    }

    //设置会员id
    public static void setMemberId(Context context, int memberId) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("Member", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("memberId", memberId);
        editor.commit();
    }

    //获取会员id
    public static int getMemberId(Context context) {
        // Returns -1 when no member id has been saved.
        return context.getApplicationContext().getSharedPreferences("Member", Context.MODE_PRIVATE)
                .getInt(
                        "memberId", -1);
    }

    //设置不可读
    public static void setNoRead(Context context, boolean isNoRead, int messageType, int memberId) {
        SharedPreferences isNoReadpref = context.getApplicationContext()
                .getSharedPreferences("noread",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = isNoReadpref.edit();
        // The key joins memberId and messageType: member 7 and type 2 give "7-noread-2", so each
        // member and type pair has its own flag.
        editor.putBoolean(memberId + "-noread-" + messageType, isNoRead);
        editor.commit();
    }

    //获取不可读
    public static boolean isNoRead(Context context, int messageType, int memberId) {
        SharedPreferences isNoReadpref = context.getApplicationContext()
                .getSharedPreferences("noread",
                        Context.MODE_PRIVATE);
        // Defaults to false, so an unseen pair counts as read.
        return isNoReadpref.getBoolean(memberId + "-noread-" + messageType, false);
    }

    //设置定位
    public static void setLocation(Context context, String location) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("LocationAddress", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("location", location);
        editor.commit();
    }

    //获取定位
    public static String getLocation(Context context) {
        // Returns "" when no location has been stored.
        return context.getApplicationContext().getSharedPreferences("LocationAddress", Context.MODE_PRIVATE).getString("location", "");
    }

    //设置消息通知标题/内容
    public static void saveMessage(Context context, Download downloadentity, int messageType, int memberId) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("message", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // downloadentity must be non-null. The title, description, module and current time in
        // milliseconds go under four keys that share the memberId-…-messageType pattern, so saving
        // again for the same pair overwrites all four.
        String title = downloadentity.getTitle();
        // The description is stored under the "-message-" key.
        String message = downloadentity.getDescription();
        editor.putString(memberId + "-tv_title-" + messageType, title);
        editor.putString(memberId + "-message-" + messageType, message);
        editor.putInt(memberId + "-type-" + messageType, downloadentity.getModule());
        editor.putLong(memberId + "-time-" + messageType, System.currentTimeMillis());
        editor.commit();
    }

    //获取消息通知标题/内容
    public static Download getMessage(Context context, int messageType, int memberId) {
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences("message", Context.MODE_PRIVATE);
        // Always returns a new Download, with "" and 0 in fields that were never saved, so the
        // result cannot tell an empty saved message from no message.
        Download downloadentity = new Download();
        downloadentity.setTitle(pref.getString(memberId + "-tv_title-" + messageType, ""));
        downloadentity.setDescription(pref.getString(memberId + "-message-" + messageType, ""));
        // Time is 0 and the module is 0 when nothing has been saved.
        downloadentity.setTime(pref.getLong(memberId + "-time-" + messageType, 0));
        downloadentity.setModule(pref.getInt(memberId + "-type-" + messageType, 0));
        return downloadentity;
    }

    //设置登陆状态
    public static void setLoginStatus(Context context, boolean login) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("LoginStatus", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("status", login);
        editor.commit();
    }

    //获取登陆状态
    public static boolean isLoggedIn(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("LoginStatus",
                Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install reads as logged out.
        return prefs.getBoolean("status", false);
    }

    //设置频道id
    public static void setChannelId(Context context, String channelId) {
        SharedPreferences sharedpref = context.getApplicationContext()
                .getSharedPreferences("Push",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpref.edit();
        // Stored in the "Push" file; getChannelId returns "" until this is called.
        editor.putString("channel_id", channelId);
        editor.commit();
    }

    //获取频道id
    public static String getChannelId(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                "Push",
                Context.MODE_PRIVATE).getString(
                "channel_id", "");
    }
}
