/*
 * Test stand-in for the app's backend server: the JSON API at
 * https://inspect.example/admin.php?r=mobile/<Controller>/<action> (see ApiClient), served over TLS
 * only, and the image host http://server.example that serves uploaded photos. The app reaches it
 * unchanged through the JVM proxy properties http.proxyHost/http.proxyPort=port() (plain requests
 * arrive with absolute URIs) and https.proxyHost/https.proxyPort=tlsProxyPort() (CONNECT, then TLS
 * with the certificate for inspect.example that the build makes in target/backend-tls.p12 and the
 * tests trust). Data lives in memory, seeded from stubs/backend/data.json.
 */
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

	/** 一个接口: 收到合并后的参数, 返回整个回复 JSON 文本 */
	interface Route {
		String handle(Map<String, String> p) throws Exception;
	}

	private static final String DATA_FILE = "stubs/backend/data.json";
	/** Key and certificate of inspect.example, made by the build with keytool (pom.xml). */
	private static final String TLS_KEYSTORE = "target/backend-tls.p12";
	private static final char[] TLS_PASSWORD = "backend".toCharArray();

	private final HttpServer server;
	private final HttpsServer tls;
	private final ServerSocket tunnel;
	public final JSONObject data;
	final Map<String, byte[]> images = new HashMap<>();
	final Map<String, Route> routes = new HashMap<>();
	private int uploadCount = 0;

	private BackendServer(int port) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
		putImages(data.optJSONObject("images"));
		routes.put("Index/login", this::login);
		routes.put("Other/uploadImg", this::uploadImg);
		MessageRoutes.register(this);
		InspectRoutes.register(this);
		CheckRoutes.register(this);
		OtherRoutes.register(this);

		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		tls.createContext("/", this::handle);
		tls.start();
		tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(this::acceptTunnels, "backend-tunnel");
		accept.setDaemon(true);
		accept.start();
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(TLS_KEYSTORE)) {
			keys.load(in, TLS_PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, TLS_PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	/** The https proxy: answers each CONNECT and joins the client to the TLS server. */
	private void acceptTunnels() {
		while (!tunnel.isClosed()) {
			try {
				Socket client = tunnel.accept();
				InputStream in = client.getInputStream();
				// the CONNECT request ends with an empty line
				for (int last = 0, c; (c = in.read()) != -1 && (last = last << 8 | c) != 0x0d0a0d0a; ) {
				}
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				Socket server = new Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort());
				pipe(client, server);
				pipe(server, client);
			} catch (IOException e) {
				// the stand-in stopped, or the client left
			}
		}
	}

	/** Copies from one socket to the other; at the end of either, closes both. */
	private static void pipe(Socket from, Socket to) {
		Thread copy = new Thread(() -> {
			try (Socket a = from; Socket b = to) {
				from.getInputStream().transferTo(to.getOutputStream());
			} catch (IOException e) {
				// closed
			}
		}, "backend-tunnel-pipe");
		copy.setDaemon(true);
		copy.start();
	}

	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (Exception e) {
			throw new RuntimeException("backend stand-in failed to start", e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public int tlsProxyPort() {
		return tunnel.getLocalPort();
	}

	public void stop() {
		server.stop(0);
		tls.stop(0);
		try {
			tunnel.close();
		} catch (IOException e) {
			// already closed
		}
	}

	public static void main(String[] args) {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.port() + " " + s.tlsProxyPort());
	}

	// ---- 接口 ----

	private String login(Map<String, String> p) throws JSONException {
		JSONArray members = data.getJSONArray("members");
		for (int i = 0; i < members.length(); i++) {
			JSONObject m = members.getJSONObject(i);
			if (m.getString("username").equals(p.get("username")) && m.getString("password").equals(p.get("password"))) {
				JSONObject info = new JSONObject();
				info.put("card_no", m.getString("card_no"));
				info.put("member_id", m.getInt("member_id"));
				info.put("truename", m.getString("truename"));
				info.put("head_img", m.getString("head_img"));
				info.put("member_type", m.getString("member_type"));
				m.put("channel_id", p.get("channel_id"));
				return ok(info);
			}
		}
		return fail("用户名或密码错误");
	}

	private String uploadImg(Map<String, String> p) throws JSONException {
		return ok(upload(p.get("img")));
	}

	/** Stores a Base64 picture and gives its path. */
	String upload(String base64) {
		String path = "/upload/" + (++uploadCount) + ".jpg";
		images.put(path, decodeBase64(base64));
		return path;
	}

	// ---- 工具 ----

	/** Keeps seeded images: path -> base64 of the bytes. */
	void putImages(JSONObject seeded) throws JSONException {
		if (seeded == null) {
			return;
		}
		for (Iterator<String> it = seeded.keys(); it.hasNext(); ) {
			String path = it.next();
			images.put(path, decodeBase64(seeded.getString(path)));
		}
	}

	/** The member with this member_id, or null. */
	JSONObject member(String memberId) throws JSONException {
		return find(data.getJSONArray("members"), "member_id", memberId);
	}

	/** The first object of array whose key reads as value, or null. */
	static JSONObject find(JSONArray array, String key, Object value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).get(key).toString().equals(String.valueOf(value))) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	static String ok(Object info) throws JSONException {
		return new JSONObject().put("status", true).put("info", info).toString();
	}

	static String fail(String msg) {
		try {
			return new JSONObject().put("status", false).put("info", msg).toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/** Seed data of one area: stubs/backend/<name>.json */
	static JSONObject load(String name) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/" + name + ".json")), StandardCharsets.UTF_8));
	}

	private static byte[] decodeBase64(String s) {
		return Base64.getDecoder().decode(s.replaceAll("\\s", ""));
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath() == null ? "" : uri.getPath();
			if (path.endsWith("/admin.php") && !(ex instanceof HttpsExchange)) {
				send(ex, 403, "text/plain", "https only".getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/admin.php")) {
				Map<String, String> p = new HashMap<>();
				parseForm(uri.getRawQuery(), p);
				parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
				String r = p.getOrDefault("r", "");
				if (r.startsWith("mobile/")) {
					r = r.substring("mobile/".length());
				}
				Route route = routes.get(r);
				String reply;
				try {
					reply = route == null ? fail("未知接口: " + r) : route.handle(p);
				} catch (Exception e) {
					reply = fail("服务器错误: " + e);
				}
				send(ex, 200, "application/json;charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			} else {
				byte[] img = images.get(path);
				if (img == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "image/jpeg", img);
				}
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
