// Replaces the app's backend: a small HTTP server (com.sun.net.httpserver) keeping its data in memory.
package com.renvinor.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes on the path whatever the host (absolute-form proxy requests included), takes GET query or
 * POST form fields and answers {"IsSuccess":..,"Msg":..,"ObjData":..}. Pictures posted to
 * /android/&lt;userId&gt;/&lt;name&gt; are served back at that path.
 */
public final class Backend {
	interface Route {
		Object run(Req r) throws Exception;
	}

	/** An answer sent as it is, outside the envelope. */
	static final class Raw {
		final int code;
		final String type;
		final byte[] body;

		Raw(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}

		static Raw json(JSONObject o) {
			return new Raw(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static final Map<String, Route> ROUTES = new HashMap<>();

	static {
		Accounts.routes(ROUTES);
		Shop.routes(ROUTES);
		Plans.routes(ROUTES);
		Money.routes(ROUTES);
		DeepLinks.routes(ROUTES);
	}

	final Db db = new Db(Path.of(System.getProperty("backend.seed", "stubs/backend/seed.json")));
	final Map<String, byte[]> pictures = new HashMap<>();
	String payKey;
	private final HttpServer server;

	private Backend(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** Starts a backend on a free port and points the app (backend.url) and Volley (http.proxyHost/Port) at it. */
	public static Backend start() throws IOException {
		return start(0);
	}

	public static Backend start(int port) throws IOException {
		Backend b = new Backend(port);
		System.setProperty("backend.url", b.url());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(b.port()));
		return b;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("backend.url=" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8800).url());
	}

	private void handle(HttpExchange ex) throws IOException {
		Raw out;
		try {
			Req r = new Req(this, ex);
			synchronized (db) {
				out = answer(r);
			}
		} catch (Req.Fail f) {
			out = envelope(false, f.getMessage(), "");
		} catch (Exception e) {
			e.printStackTrace();
			out = envelope(false, String.valueOf(e), "");
		}
		ex.getResponseHeaders().set("Content-Type", out.type);
		ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
		ex.getResponseBody().write(out.body);
		ex.close();
	}

	private Raw answer(Req r) throws Exception {
		if (r.path.startsWith("/android/") && !r.method.equals("GET")) {
			byte[] bytes = r.file != null ? r.file : r.body;
			if (bytes.length == 0)
				throw new Req.Fail("没有文件");
			pictures.put(r.path, bytes);
			return envelope(true, "上传成功", url() + r.path);
		}
		if (r.method.equals("GET") && r.path.matches(".*\\.(png|jpg|jpeg)"))
			return picture(r.path);
		Route route = ROUTES.get(r.path.toLowerCase());
		if (route == null)
			return new Raw(404, "application/json; charset=utf-8", Db.o("IsSuccess", false, "Msg", "no such path " + r.path, "ObjData", "").toString().getBytes(StandardCharsets.UTF_8));
		Object data = route.run(r);
		if (data instanceof Raw)
			return (Raw) data;
		return envelope(true, "操作成功", data == null ? "" : data instanceof Collection ? new JSONArray((Collection<?>) data) : data);
	}

	static Raw envelope(boolean ok, String msg, Object data) {
		return Raw.json(Db.o("IsSuccess", ok, "Msg", msg, "ObjData", data));
	}

	/** An uploaded picture, or for the default pictures the app names a plain generated one. */
	private Raw picture(String path) throws IOException {
		String type = path.endsWith(".png") ? "image/png" : "image/jpeg";
		if (pictures.containsKey(path))
			return new Raw(200, type, pictures.get(path));
		if (!path.matches("/(DefaultImage|Business|Unique|Cms)/[^/]+"))
			return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		int color = 0x808080 | (path.hashCode() & 0x7f7f7f);
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++)
			for (int y = 0; y < 48; y++)
				img.setRGB(x, y, x > 12 && x < 36 && y > 12 && y < 36 ? 0xffffff : color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, path.endsWith(".png") ? "png" : "jpg", out);
		return new Raw(200, type, out.toByteArray());
	}
}
