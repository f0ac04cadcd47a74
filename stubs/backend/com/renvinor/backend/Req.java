package com.renvinor.backend;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** One request: its path, its fields (query, urlencoded or multipart form, or a JSON body), the uploaded file. */
final class Req {
	static final int PAGE = 10;

	/** A refusal: the answer is IsSuccess false with this Msg. */
	static final class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	final Backend backend;
	final Db db;
	final String path;
	final String method;
	final String ip;
	final String fingerprint;
	final Map<String, String> fields = new HashMap<>();
	byte[] body;
	byte[] file;
	JSONObject json;

	Req(Backend backend, HttpExchange ex) throws Exception {
		this.backend = backend;
		this.db = backend.db;
		path = ex.getRequestURI().getPath();
		method = ex.getRequestMethod();
		ip = ex.getRemoteAddress().getAddress().getHostAddress();
		fingerprint = ex.getRequestHeaders().getFirst("fingerprint");
		form(ex.getRequestURI().getRawQuery());
		body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data"))
			multipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		else if (type.contains("json") && body.length > 0) {
			json = new JSONObject(new String(body, StandardCharsets.UTF_8));
			for (java.util.Iterator<String> k = json.keys(); k.hasNext();) {
				String key = k.next();
				fields.put(key, json.get(key).toString());
			}
		} else if (!type.startsWith("image") && body.length > 0)
			form(new String(body, StandardCharsets.UTF_8));
	}

	private void form(String s) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** Parts are split in ISO-8859-1, which keeps every byte, so a file comes back byte for byte. */
	private void multipart(String boundary) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0)
				continue;
			String headers = part.substring(0, head);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n"))
				content = content.substring(0, content.length() - 2);
			int n = headers.indexOf("name=\"");
			if (n < 0)
				continue;
			String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=") || name.equals("file"))
				file = bytes;
			else
				fields.put(name, new String(bytes, StandardCharsets.UTF_8));
		}
	}

	boolean has(String k) {
		return fields.containsKey(k);
	}

	String s(String k) {
		return fields.getOrDefault(k, "").trim();
	}

	double d(String k) {
		try {
			return Double.parseDouble(s(k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	int i(String k) {
		return (int) Math.round(d(k));
	}

	/** A field that must be filled in. */
	String need(String k, String msg) {
		if (s(k).isEmpty())
			throw new Fail(msg);
		return s(k);
	}

	/** The caller, known by the UserId and UserKey the app adds to its requests. */
	JSONObject me() {
		JSONObject u = db.get("users", "UserId", s("UserId"));
		if (u == null || s("UserKey").isEmpty() || !s("UserKey").equals(u.optString("UserKey")))
			throw new Fail("请先登录");
		return u;
	}

	JSONObject user(Object id) {
		JSONObject u = db.get("users", "UserId", id);
		if (u == null)
			throw new Fail("用户不存在");
		return u;
	}

	JSONObject row(String table, String key, Object id, String msg) {
		JSONObject r = db.get(table, key, id);
		if (r == null)
			throw new Fail(msg);
		return r;
	}

	/** The page the app asks for (PageIndex from 1), PAGE rows a page. */
	List<JSONObject> page(List<JSONObject> rows) {
		int index = Math.max(1, has("PageIndex") ? i("PageIndex") : has("pageindex") ? i("pageindex") : 1);
		int from = Math.min(rows.size(), (index - 1) * PAGE);
		return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
	}

	/** A comma list field as its trimmed, non-empty items. */
	List<String> list(String k) {
		return csv(s(k));
	}

	static List<String> csv(String s) {
		List<String> out = new ArrayList<>();
		for (String x : Arrays.asList(s.split(",")))
			if (!x.trim().isEmpty())
				out.add(x.trim());
		return out;
	}
}
