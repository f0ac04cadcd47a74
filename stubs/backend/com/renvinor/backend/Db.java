package com.renvinor.backend;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/** The backend's in-memory tables: rows are JSONObjects, every new row gets the next id of one shared sequence. */
final class Db {
	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	private int seq = 10000;

	Db(Path seed) {
		try {
			JSONObject s = new JSONObject(new String(Files.readAllBytes(seed), "UTF-8"));
			for (String table : new String[] { "cms", "banners", "settings" }) {
				JSONArray rows = s.optJSONArray(table);
				for (int i = 0; rows != null && i < rows.length(); i++)
					all(table).add(rows.getJSONObject(i));
			}
		} catch (Exception e) {
			System.err.println("backend: no seed read from " + seed + ": " + e);
		}
	}

	List<JSONObject> all(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	/** Appends the row under a new id stored in idKey. */
	JSONObject add(String table, String idKey, JSONObject row) {
		put(row, idKey, ++seq);
		if (!row.has("Date"))
			put(row, "Date", now());
		all(table).add(row);
		return row;
	}

	List<JSONObject> where(String table, Predicate<JSONObject> p) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : all(table))
			if (p.test(row))
				out.add(row);
		return out;
	}

	/** Rows newest first. */
	List<JSONObject> newest(String table, Predicate<JSONObject> p) {
		List<JSONObject> out = where(table, p);
		Collections.reverse(out);
		return out;
	}

	JSONObject get(String table, String key, Object value) {
		for (JSONObject row : all(table))
			if (eq(row, key, value))
				return row;
		return null;
	}

	static boolean eq(JSONObject row, String key, Object value) {
		return row.has(key) && row.opt(key).toString().equals(String.valueOf(value));
	}

	static JSONObject put(JSONObject o, String key, Object value) {
		try {
			return o.put(key, value);
		} catch (Exception e) {
			throw new IllegalArgumentException(key, e);
		}
	}

	/** A new object from key, value pairs. */
	static JSONObject o(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			put(o, (String) kv[i], kv[i + 1]);
		return o;
	}

	/** A new object with the given keys copied from row. */
	static JSONObject pick(JSONObject row, String... keys) {
		JSONObject o = new JSONObject();
		for (String k : keys)
			put(o, k, row.opt(k));
		return o;
	}

	static JSONArray arr(java.util.Collection<?> rows) {
		return new JSONArray(rows);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
