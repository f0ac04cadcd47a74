package com.renvinor.backend;

import static com.renvinor.backend.Db.o;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The deep-link SDK's server (com.quanerel): /sdk/deeplink stores a link's params and answers its
 * url; opening the url (/sdk/l?id=) records a click; /sdk/channel records an install and its
 * channel and answers the params of the link clicked last from the same device (fingerprint) or address.
 */
final class DeepLinks {
	static void routes(Map<String, Backend.Route> m) {
		m.put("/sdk/deeplink", r -> {
			if (r.s("appKey").isEmpty() || r.json == null || r.json.optJSONObject("params") == null)
				return Backend.Raw.json(o("msg", "appKey and params needed"));
			JSONObject link = r.db.add("links", "Id", o("AppKey", r.s("appKey"), "InstallId", r.s("installId"), "Sce", r.s("sce"),
					"Params", r.json.getJSONObject("params")));
			return Backend.Raw.json(o("url", r.backend.url() + "/sdk/l?id=" + link.get("Id")));
		});
		m.put("/sdk/l", r -> {
			JSONObject link = r.row("links", "Id", r.s("id"), "link not found");
			r.db.add("clicks", "Id", o("LinkId", link.get("Id"), "Ip", r.ip, "Fingerprint", r.fingerprint == null ? "" : r.fingerprint, "Claimed", false));
			return new Backend.Raw(200, "text/html; charset=utf-8", "<html><body>下载安装后打开应用</body></html>".getBytes(StandardCharsets.UTF_8));
		});
		m.put("/sdk/channel", r -> {
			if (r.s("appKey").isEmpty() || r.s("installId").isEmpty())
				return Backend.Raw.json(o("msg", "appKey and installId needed"));
			JSONObject install = r.db.get("installs", "InstallId", r.s("installId"));
			if (install == null) {
				JSONObject params = new JSONObject();
				List<JSONObject> clicks = r.db.newest("clicks", c -> !c.optBoolean("Claimed") && Db.eq(c, "Fingerprint", r.fingerprint));
				if (clicks.isEmpty())
					clicks = r.db.newest("clicks", c -> !c.optBoolean("Claimed") && Db.eq(c, "Ip", r.ip));
				if (!clicks.isEmpty()) {
					Db.put(clicks.get(0), "Claimed", true);
					params = r.db.get("links", "Id", clicks.get(0).get("LinkId")).getJSONObject("Params");
				}
				install = r.db.add("installs", "Id", o("InstallId", r.s("installId"), "AppKey", r.s("appKey"), "Channel", r.s("channel"), "Params", params));
			}
			return Backend.Raw.json(o("params", install.get("Params")));
		});
	}
}
