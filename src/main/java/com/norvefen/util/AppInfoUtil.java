/*
 * Reads the app's own version name from the package manager, passing flags 0 because only the
 * basic package info is needed.
 */
package com.norvefen.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtil {

    //获取版本名称，出错时返回空串
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
