/*
 * Exercises ApiClient against the server that the Backend rule starts for each test. One test logs
 * in with right and wrong passwords. Another uploads a base64 JPEG and downloads it again by the
 * URL the server returns. A third checks that an empty or missing reply never counts as a true
 * status.
 */
package com.norvefen.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.norvefen.TestBackend;
import com.norvefen.inspect.InspectJsonParser;
import com.norvefen.result.ResponseChecker;
import com.norvefen.standard.res.model.BookRecord;
import com.norvefen.util.BitmapUtil;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public TestBackend.Backend backend = new TestBackend.Backend();

    /**
     * The channel fields are fixed, so each test varies only the credentials.
     */
    private static String login(String username, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("channel_type", "android");
        params.put("channel_id", "0");
        return ApiClient.login(params, "utf-8");
    }

    @Test
    public void loginChecksThePassword() {
        String ok = login("builder", "123456");
        assertTrue(ResponseChecker.isStatusTrue(ok));
        BookRecord member = InspectJsonParser.parseMemberInfo(ok);
        // In the server's data, builder has member id 6 and member type 2.
        assertEquals(6, member.getMemberId());
        assertEquals(2, member.getMemberType());

        String wrong = login("builder", "654321");
        assertFalse(ResponseChecker.isStatusTrue(wrong));
        // A rejected login still returns a reply: its status is false and info carries the error
        // text.
        assertEquals("用户名或密码错误", InspectJsonParser.parseInfoOrEmpty(wrong));
    }

    @Test
    public void uploadedImageLoadsBackFromItsUrl() throws Exception {
        File file = TestBackend.writeJpeg(File.createTempFile("photo", ".jpg"));

        Map<String, String> params = new HashMap<String, String>();
        // The photo goes up as a base64 string of the file's bytes under the form field img.
        params.put("img", BitmapUtil.encodeBase64(file.getPath()));
        String reply = ApiClient.uploadImage(params, "utf-8");
        assertTrue(ResponseChecker.isStatusTrue(reply));

        String url = InspectJsonParser.parseImageUrl(reply);
        // The returned URL is absolute on the server's host, so it can be fetched directly.
        assertTrue(url.startsWith("http://server.example/"));
        Bitmap loaded = BitmapUtil.loadBitmap(url);
        assertNotNull(loaded);
        assertEquals(40, loaded.getWidth());
        assertEquals(30, loaded.getHeight());
        // A URL with no file behind it gives a null bitmap instead of an exception.
        assertEquals(null, BitmapUtil.loadBitmap("http://server.example/upload/none.jpg"));
    }

    @Test
    public void failedRepliesAreNotTrue() {
        assertFalse(ResponseChecker.isStatusTrue(null));
        assertFalse(ResponseChecker.isStatusTrue(""));
        // A login with no form fields comes back as an empty string, which the line above shows is
        // not a true status.
        assertEquals("", ApiClient.login(new HashMap<String, String>(), "utf-8"));
    }
}
