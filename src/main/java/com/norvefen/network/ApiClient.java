/*
 * Wraps each server action under one base URL as a static method that sends the caller's
 * parameters and returns the response body as a string. Every public method only picks an endpoint
 * path and a verb and delegates to getRequest or postRequest. Those URL-encode parameter values
 * with the given charset, open an HttpURLConnection with a 3-second connect timeout and decode a
 * 200 response through readStream. Callers get the body on a 200. They get an empty string for
 * null or empty parameters, a non-200 code, or an I/O failure before the body is read. They get
 * null when the body cannot be read or decoded. Calls block on network I/O, so they must run off
 * the Android main thread.
 */
package com.norvefen.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ApiClient {

    private static final String urlHead = "https://inspect.example/admin.php?r=mobile/";

    // 关闭巡点
    public static String endNewCheck(Map<String, String> paramMap, String charset) {
        // GET wrappers put paramMap into the URL and POST wrappers put it into a form body;
        // otherwise the wrappers differ only in path.
        return getRequest(paramMap, charset, urlHead + "NewCheck/endCheck");
    }

    // 关闭点
    public static String endNormalCheck(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "NormalCheck/endCheck");
    }

    // 开始巡检(GET)
    public static String getStartInspect(Map<String, String> paramMap, String charset) {
        // This and startInspectPost reach different endpoints, startInspectGetC and
        // startInspectPostC, not one endpoint through two verbs.
        return getRequest(paramMap, charset, urlHead + "Inspect/startInspectGetC");
    }

    // 巡检签到
    public static String signInspect(Map<String, String> paramMap, String charset) {
        // A POST: the parameters go in a form-encoded body, and an empty map still returns ""
        // without contacting the server.
        return postRequest(paramMap, charset, urlHead + "Inspect/signC");
    }

    // 图片上传
    public static String uploadImage(Map<String, String> paramMap, String charset) {
        return postRequest(paramMap, charset, urlHead + "Other/uploadImg");
    }

    // 巡检详情
    public static String getInspectDetail(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "Inspect/inspectDetailC");
    }

    // 获取新巡店信息
    public static String getNewInspect(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "Inspect/newInspectGetC");
    }

    // 发起新巡店
    public static String postNewInspect(Map<String, String> paramMap, String charset) {
        return postRequest(paramMap, charset, urlHead + "Inspect/newInspectPostC");
    }

    // 巡检列表
    public static String getInspectList(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "Inspect/inspectListC");
    }

    // 反馈建议
    public static String submitSuggestion(Map<String, String> paramMap, String charset) {
        return postRequest(paramMap, charset, urlHead + "Other/suggest");
    }

    // 获取普通点项目
    public static String getNormalItem(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "NormalCheck/normalItem");
    }

    // 开始巡点检查
    public static String startNewCheck(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "NewCheck/startCheck");
    }

    // 开始普通点检查
    public static String startNormalCheck(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "NormalCheck/startCheck");
    }

    // 巡点批量项目操作接口
    public static String batchNewItem(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "NewCheck/batchItem");
    }

    // 普通点批量项目操作接口
    public static String batchNormalItem(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "NormalCheck/batchItem");
    }

    // 检查普通点
    public static String checkNormalItem(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "NormalCheck/check");
    }

    // 开始普通点整改
    public static String startNormalCheckReform(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "NormalCheck/startReform");
    }

    // 普通点整改
    public static String reformNormalCheck(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "NormalCheck/reform");
    }

    // 提交巡点详情
    public static String saveNewCheckDetail(Map<String, String> paramMap, String charset) {
        return postRequest(paramMap, charset, urlHead + "NewCheck/saveDetail");
    }

    // 开始巡点整改
    public static String startNewCheckReform(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "NewCheck/startReform");
    }

    // 巡点整改
    public static String reformNewCheck(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "NewCheck/reform");
    }

    /**
     * A GET on NewCheck/check, the NewCheck counterpart of checkNormalItem.
     */
    public static String checkNewItem(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "NewCheck/check");
    }

    // 消息列表
    public static String getMessageList(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "Message/msgList");
    }

    // 读取消息详情
    public static String readMessage(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "Message/read");
    }

    // 登录
    public static String login(Map<String, String> paramMap, String charset) {
        return postRequest(paramMap, charset, urlHead + "Index/login");
    }

    /**
     * A POST on Index/setHeadImg; paramMap holds only strings, so any image must already be text
     * when the caller passes it.
     */
    public static String setHeadImg(Map<String, String> paramMap, String charset) {
        return postRequest(paramMap, charset, urlHead + "Index/setHeadImg");
    }

    // 门店列表
    public static String getStoreList(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "Map/storeList");
    }

    // 保存发现项
    public static String saveDiscoverItem(Map<String, String> paramMap, String charset) {
        return postRequest(paramMap, charset, urlHead + "DiscoverItem/save");
    }

    // 开始发现项
    public static String startDiscoverItem(Map<String, String> paramMap, String charset) {
        return getRequest(paramMap, charset, urlHead + "DiscoverItem/start");
    }

    // 提交巡点详情(固定使用UTF-8编码，忽略charset参数)
    public static String saveNewCheckDetailUtf8(Map<String, String> paramMap, String charset) {
        return postRequest(paramMap, "UTF-8", urlHead + "NewCheck/saveDetail");
    }

    // 提交普通点详情
    public static String saveNormalCheckDetail(Map<String, String> paramMap, String charset) {
        return postRequest(paramMap, charset, urlHead + "NormalCheck/saveDetail");
    }

    // 开始巡检(POST)
    public static String startInspectPost(Map<String, String> paramMap, String charset) {
        return postRequest(paramMap, charset, urlHead + "Inspect/startInspectPostC");
    }

    // 将输入流按指定编码读取为字符串，出错时返回null
    private static String readStream(InputStream inputStream, String charset) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // Copies the stream in chunks of up to 1024 bytes until read returns -1 at the end of the
        // stream.
        byte[] buffer = new byte[1024];
        int len = 0;
        if (inputStream != null) {
            try {
                while ((len = inputStream.read(buffer)) != -1) {
                    bout.write(buffer, 0, len);
                }
                // Decoding runs once over all the bytes, so a multi-byte character split across
                // two chunks still decodes correctly. An unknown charset name throws
                // UnsupportedEncodingException, which is an IOException, so it also yields null.
                return new String(bout.toByteArray(), charset);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Also reached when inputStream is null.
        return null;
    }

    // 以POST方式提交表单参数，参数为空时返回空串
    private static String postRequest(Map<String, String> paramMap, String charset, String url) {
        // Stays "" unless a 200 response is read, so any other status code returns an empty
        // string.
        String result = "";
        try {
            URL u = new URL(url);
            StringBuilder sb = new StringBuilder();

            // A null or empty map returns before any connection is opened.
            if (paramMap != null && !paramMap.isEmpty()) {
                Set<Map.Entry<String, String>> set = paramMap.entrySet();
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> en = iterator.next();
                    try {
                        // Only values are URL-encoded; keys are appended as given, so they must
                        // already be URL-safe.
                        sb.append(en.getKey()).append("=")
                                .append(URLEncoder.encode(en.getValue(), charset))
                                .append("&");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Drops the trailing &, so {a=1, b=x y} becomes the body a=1&b=x+y, in the map's
                // iteration order.
                sb.deleteCharAt(sb.length() - 1);
            } else {
                return "";
            }
            HttpURLConnection connection;
            OutputStream output = null;
            try {
                connection = (HttpURLConnection) u.openConnection();
                // Bounds only the connect phase to 3 seconds; no read timeout is set here.
                connection.setConnectTimeout(3000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // Content-Length is the byte count of this body, for example 9 for a=1&b=x+y.
                byte[] mydata = sb.toString().getBytes();
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded;charset=utf-8");
                connection.setRequestProperty("Content-Length",
                        String.valueOf(mydata.length));
                // The body must be written before getResponseCode, which sends the request and
                // waits for the status.
                output = connection.getOutputStream();
                output.write(mydata, 0, mydata.length);
                int code = connection.getResponseCode();
                if (code == 200) {
                    System.out.println("访问200");
                    InputStream inputStream = connection.getInputStream();
                    // The reply is decoded with the same charset used to encode the values;
                    // readStream may return null, which then becomes the result.
                    result = readStream(inputStream, charset);
                    inputStream.close();
                    System.out.println("" + result);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On an I/O error this returns the current result, which is "" unless the body was
                // already read.
                return result;
            }
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            // Reached only for a malformed url string, and result is still "" then.
            e.printStackTrace();
        }
        return result;
    }

    // 以GET方式请求，参数拼接到URL上，参数为空时返回空串
    private static String getRequest(Map<String, String> paramMap, String charset, String url) {
        String result = "";
        // Starts with & because urlHead already ends inside a query string.
        StringBuffer requestUrl = new StringBuffer(url + "&");
        try {
            URL u = null;
            if (paramMap != null && !paramMap.isEmpty()) {
                Set<Map.Entry<String, String>> set = paramMap.entrySet();
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> en = iterator.next();
                    try {
                        requestUrl.append(en.getKey()).append("=")
                                .append(URLEncoder.encode(en.getValue(), charset))
                                .append("&");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Removes the trailing &, so ...inspectListC&page=2&size=10& becomes
                // ...inspectListC&page=2&size=10.
                requestUrl.deleteCharAt(requestUrl.length() - 1);
                u = new URL(new String(requestUrl));
            } else {
                u = new URL(url);
            }
            StringBuilder sb = new StringBuilder();
            if (paramMap == null || paramMap.isEmpty()) {
                // No request is sent without parameters.
                return "";
            }
            HttpURLConnection connection;
            OutputStream output = null;
            try {
                connection = (HttpURLConnection) u.openConnection();
                connection.setConnectTimeout(3000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // The parameters travel in the URL; sb stays empty, so the body written below is
                // zero bytes and Content-Length is 0.
                byte[] mydata = sb.toString().getBytes();
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded;charset=utf-8");
                connection.setRequestProperty("Content-Length",
                        String.valueOf(mydata.length));
                output = connection.getOutputStream();
                output.write(mydata, 0, mydata.length);
                int code = connection.getResponseCode();
                // Status handling matches postRequest: only a 200 reads a body, and any other code
                // returns "".
                if (code == 200) {
                    System.out.println("访问200");
                    InputStream inputStream = connection.getInputStream();
                    result = readStream(inputStream, charset);
                    inputStream.close();
                    System.out.println("" + result);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            }
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return result;
    }

}
