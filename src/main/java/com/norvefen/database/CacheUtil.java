/*
 * Empties the app's internal and external cache directories by walking each one depth first and
 * deleting children before their parent. The two directories themselves are kept.
 */
package com.norvefen.database;

import android.content.Context;

import java.io.File;

//清除缓存：只删缓存目录下的文件，数据库和SharedPreferences不动
public class CacheUtil {

	public static void clearCache(Context context) {
		deleteFiles(context.getCacheDir());
		deleteFiles(context.getExternalCacheDir());
	}

	private static void deleteFiles(File dir) {
		// A missing external cache directory (null) and a plain file both end up as null here,
		// which stops the recursion.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			deleteFiles(file);
			// The return value is ignored, so an entry that can't be deleted is kept without
			// notice.
			file.delete();
		}
	}
}
