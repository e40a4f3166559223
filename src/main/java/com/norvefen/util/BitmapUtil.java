/*
 * Converts images between file paths or http URLs, Bitmap objects and Base64 text. Loading goes
 * through loadBitmap, which reads all the bytes with readBytes and hands them to decodeScaled.
 * decodeFile, compressImage and decodeScaledBitmap are the same call as loadBitmap, and encode,
 * encodeImage and encodeToBase64 are the same as encodeBase64. All Base64 work uses
 * Base64.DEFAULT, so stringToBitmap reverses bitmapToString.
 */
package com.norvefen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Static helpers for decoding, compressing and Base64-encoding images.
 */
public class BitmapUtil {

    //bitmap转为字符串（PNG压缩后Base64）
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect, and the result keeps the
        // bitmap's full size, unlike loadBitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    //字符串转为bitmap，bitmapToString的逆操作
    public static Bitmap stringToBitmap(String string) {
        byte[] bytes = Base64.decode(string, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Decodes a local file or downloads an http URL on the calling thread, downsampled so both
     * sides are at most 1000. Returns null on failure.
     */
    public static Bitmap loadBitmap(String pathOrUrl) {
        try {
            // Any string starting with http, including https, is opened as a URL and everything
            // else as a file path; a null path throws before the catch.
            InputStream in = pathOrUrl.startsWith("http")
                    ? new URL(pathOrUrl).openConnection().getInputStream()
                    : new FileInputStream(pathOrUrl);
            // All the bytes are read first because decodeScaled has to decode the same data twice.
            return decodeScaled(readBytes(in));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeFile(String pathOrUrl) {
        return loadBitmap(pathOrUrl);
    }

    //对原始图片进行压缩处理
    public static Bitmap compressImage(String path) {
        return loadBitmap(path);
    }

    public static Bitmap decodeScaledBitmap(String path) {
        return loadBitmap(path);
    }

    //只解码本地文件（在UI线程调用），网络图片或null路径返回null
    public static Bitmap decodeBitmap(String path) {
        if (path == null || path.startsWith("http"))
            return null;
        return loadBitmap(path);
    }

    //图片文件转为Base64字符串，读取失败时返回空串
    public static String encodeBase64(String path) {
        try {
            // Encodes the raw file bytes unchanged, without decoding or downsampling; a missing
            // file is an IOException and gives the empty string.
            return Base64.encodeToString(readBytes(new FileInputStream(path)), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encode(String path) {
        return encodeBase64(path);
    }

    public static String encodeImage(String path) {
        return encodeBase64(path);
    }

    public static String encodeToBase64(String path) {
        return encodeBase64(path);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // The stream is closed even when a read fails.
        try {
            while ((len = in.read(buffer)) != -1)
                out.write(buffer, 0, len);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    // 先读尺寸，再取2的幂作为inSampleSize，直到两边都不超过1000（同TestTakePhoto）
    private static Bitmap decodeScaled(byte[] bits) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bits, 0, bits.length, options);
        int scale = 0;
        // Halves both sides until each fits within 1000; for 3000 x 2000 the loop stops at scale 2
        // (750 x 500), so inSampleSize is 4.
        while ((options.outWidth >> scale) > 1000 || (options.outHeight >> scale) > 1000)
            scale++;
        options.inSampleSize = 1 << scale;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bits, 0, bits.length, options);
    }
}
