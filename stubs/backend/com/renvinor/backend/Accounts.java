/*
 * Registers the account, profile, friend and group handlers in a route map; each handler reads a
 * Req and either returns a value for the reply or throws a Fail carrying the message. Users are
 * JSON objects in the Db's "users" table, found by Mobile or UserId. The login handlers return the
 * fields from account(), where the profession and unique codes are prefixed with the city group id
 * that cityGroup assigns. A friendship is stored as two rows, one for each direction, and group
 * membership as one row per group and user; befriend and join skip rows that already exist.
 */
package com.renvinor.backend;

import static com.renvinor.backend.Db.o;
import static com.renvinor.backend.Db.put;

import com.renvinor.backend.Req.Fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/** Accounts, profiles, friends, groups. */
final class Accounts {
	static final String MAN = "http://pics.loanapp.example/DefaultImage/man.png";
	static final String WOMAN = "http://pics.loanapp.example/DefaultImage/woman.png";

	static void routes(Map<String, Backend.Route> m) {
		m.put("/kkaccount/registeruser", Accounts::register);
		m.put("/kkuser/login", Accounts::login);
		m.put("/kkuser/checkphone", r -> {
			JSONObject u = r.db.get("users", "Mobile", r.need("Mobile", "请输入手机号"));
			if (u == null || r.has("UserType") && r.i("UserType") != u.optInt("UserType"))
				throw new Fail("该手机号未注册");
			return Backend.envelope(true, "该手机号已注册", "");
		});
		m.put("/kkuser/clientlogin", Accounts::clientLogin);
		m.put("/kkuser/userinfo", Accounts::userInfo);
		m.put("/kkuser/userinfoedit", Accounts::edit);
		m.put("/kkuser/passwordedit", r -> {
			JSONObject me = r.me();
			if (me.optString("Password").isEmpty() || !me.optString("Password").equalsIgnoreCase(r.s("OldPassword")))
				throw new Fail("原密码错误");
			put(me, "Password", r.need("NewPassword", "请输入新密码").toLowerCase());
			return Backend.envelope(true, "修改成功", "");
		});
		m.put("/kkuser/uploadidpic", r -> {
			put(put(r.me(), "IDPic", r.need("IDPic", "请上传身份证照片")), "IsV", 1);
			return null;
		});
		m.put("/kkuser/tagadd", r -> {
			put(put(r.me(), "profession", r.s("profession")), "unique", r.s("unique"));
			return null;
		});
		m.put("/kkuser/promotionstatistics", r -> r.db.add("referrals", "Id", o("UserId", r.me().getInt("UserId"), "PromoterId", r.s("PromoterId"),
				"PromoterName", r.s("PromoterName"), "DownLoaderId", r.s("DownLoaderId"), "DownloaderName", r.s("DownloaderName"))).opt("Id"));
		m.put("/kkuser/friendadd", Accounts::friendAdd);
		m.put("/kkuser/friend", Accounts::friends);
		m.put("/kkuser/contactmember", r -> {
			List<JSONObject> out = new ArrayList<>();
			for (String mobile : r.list("MobileList")) {
				JSONObject u = r.db.get("users", "Mobile", mobile);
				if (u != null)
					out.add(o("Mobile", mobile, "NickName", u.get("NickName"), "UserId", u.get("UserId").toString(), "UserType", u.get("UserType")));
			}
			return out;
		});
		m.put("/kkuser/searchsenduserlist", Accounts::searchSend);
		m.put("/kkuser/groupcreate", r -> {
			JSONObject me = r.me();
			String id = r.need("GroupId", "群号为空");
			if (r.db.get("groups", "GroupId", id) == null)
				r.db.all("groups").add(o("GroupId", id, "GroupName", r.s("GroupName"), "PicPath", r.s("PicPath"), "Sign", r.s("Sign")));
			join(r.db, id, me.getInt("UserId"));
			return null;
		});
		m.put("/kkuser/groupuseradd", r -> {
			r.me();
			String id = r.need("GroupId", "群号为空");
			if (r.db.get("groups", "GroupId", id) == null)
				r.db.all("groups").add(o("GroupId", id, "GroupName", r.s("GroupName"), "PicPath", "", "Sign", ""));
			for (String uid : r.list("UserIdList"))
				join(r.db, id, r.user(uid).getInt("UserId"));
			return null;
		});
		m.put("/kkuser/complaint", r -> r.db.add("complaints", "Id", o("UserId", r.me().getInt("UserId"), "ShopId", r.user(r.s("ShopId")).getInt("UserId"),
				"Complaints", r.need("Complaints", "请选择投诉内容"))).opt("Id"));
	}

	/** MsgToken is "<UserId>:<secret>", the form the IM sign-in reads its user from. */
	static JSONObject newUser(Db db, String mobile, int type, String city) throws Exception {
		JSONObject u = db.add("users", "UserId", o("UserType", type, "Mobile", mobile, "Password", "", "NickName", mobile, "Sex", 1, "PicPath", MAN,
				"Sign", "", "Remark", "", "Province", "", "City", city, "GroupId", cityGroup(db, city), "PlatFormName", "", "UserKey", secret(),
				"profession", "", "unique", "", "IsV", 0, "IDPic", "", "VipExpire", 0L, "IsShow", 0, "ShopBackgroundPic", "", "Pic", "",
				"TradePassWord", "", "ZFBCount", "", "TotalMoney", 0.0, "PassengersCount", 0, "PromoterId", "", "Email", "", "Age", "", "Address", "", "Birthday", ""));
		return put(u, "MsgToken", u.get("UserId") + ":" + secret());
	}

	static String secret() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** The city's group id: one per city, numbered as cities first appear. */
	static String cityGroup(Db db, String city) throws Exception {
		if (city.isEmpty())
			return "";
		JSONObject c = db.get("cities", "Name", city);
		return (c != null ? c : db.add("cities", "Id", o("Name", city))).get("Id").toString();
	}

	/** The fields the login handlers read; a tag is its group id: the city group followed by the code digit. */
	static JSONObject account(JSONObject u) throws Exception {
		String g = u.optString("GroupId");
		return o("UserId", u.opt("UserId"), "UserKey", u.opt("UserKey"), "UserType", u.opt("UserType"), "NickName", u.opt("NickName"),
				"PicPath", u.opt("PicPath"), "MsgToken", u.opt("MsgToken"), "City", u.opt("City"), "GroupId", g,
				"profession", tag(g, u.optString("profession")), "unique", tag(g, u.optString("unique")));
	}

	static String tag(String group, String code) {
		return code.isEmpty() ? "" : group + code;
	}

	static Object register(Req r) throws Exception {
		String mobile = r.need("Mobile", "请输入手机号");
		if (r.db.get("users", "Mobile", mobile) != null)
			throw new Fail("该手机号已注册");
		int type = r.i("UserType") == 2 ? 2 : 1;
		JSONObject u = newUser(r.db, mobile, type, r.s("City"));
		put(u, "Password", r.need("Password", "请输入密码").toLowerCase());
		put(u, "Sex", r.i("Sex"));
		put(u, "PicPath", r.s("HeadPic").isEmpty() ? (r.i("Sex") == 0 ? WOMAN : MAN) : r.s("HeadPic"));
		for (String[] f : new String[][] { { "NickName", "NickName" }, { "PlatformName", "PlatFormName" }, { "Province", "Province" }, { "Sign", "Sign" } })
			if (!r.s(f[0]).isEmpty())
				put(u, f[1], r.s(f[0]));
		return List.of(account(u));
	}

	static Object login(Req r) throws Exception {
		JSONObject u = r.db.get("users", "Mobile", r.need("Mobile", "请输入手机号"));
		if (u == null)
			throw new Fail("该手机号未注册");
		if (r.has("UserType") && r.i("UserType") != u.optInt("UserType"))
			throw new Fail(u.optInt("UserType") == 2 ? "该手机号已注册为业务员" : "该手机号已注册为客户");
		if (u.optString("Password").isEmpty() || !u.optString("Password").equalsIgnoreCase(r.s("Password")))
			throw new Fail("密码错误");
		return List.of(account(u));
	}

	/** A client signs in by SMS code: the first time registers the phone, with the promoter the install came through. */
	static Object clientLogin(Req r) throws Exception {
		String mobile = r.need("Mobile", "请输入手机号");
		JSONObject u = r.db.get("users", "Mobile", mobile);
		if (u == null) {
			u = newUser(r.db, mobile, 1, r.s("City"));
			put(u, "PromoterId", r.s("PromoterId"));
			if (!r.s("NickName").isEmpty())
				put(u, "NickName", r.s("NickName"));
		} else if (u.optInt("UserType") != 1)
			throw new Fail("该手机号已注册为业务员");
		return List.of(account(u));
	}

	static Object userInfo(Req r) throws Exception {
		JSONObject u = r.user(r.s("UserId"));
		JSONObject o = Db.pick(u, "UserId", "UserType", "NickName", "PicPath", "Sex", "Sign", "Mobile", "City", "Province", "Remark", "IsV",
				"Email", "Age", "Address", "Birthday");
		put(o, "", u.get("PicPath"));
		put(o, "Pic", u.get("PicPath"));
		put(o, "profession", tag(u.optString("GroupId"), u.optString("profession")));
		put(o, "unique", tag(u.optString("GroupId"), u.optString("unique")));
		put(o, "ProductCount", Shop.products(r.db, u).size());
		put(o, "CustomerCount", Shop.customers(r.db, u).size());
		return List.of(o);
	}

	static Object edit(Req r) throws Exception {
		JSONObject me = r.me();
		for (String k : new String[] { "NickName", "Email", "Sign", "PicPath", "Province", "City", "Age", "Address", "Birthday", "Remark" })
			if (r.has(k))
				put(me, k, r.s(k));
		if (r.has("Sex"))
			put(me, "Sex", r.i("Sex"));
		if (!r.s("City").isEmpty())
			put(me, "GroupId", cityGroup(r.db, r.s("City")));
		return null;
	}

	static boolean friends(Db db, Object a, Object b) {
		return !db.where("friends", f -> Db.eq(f, "UserId", a) && Db.eq(f, "FriendId", b)).isEmpty();
	}

	/** Friendship is stored both ways. */
	static void befriend(Db db, int a, int b) {
		if (a != b && !friends(db, a, b)) {
			db.all("friends").add(o("UserId", a, "FriendId", b));
			db.all("friends").add(o("UserId", b, "FriendId", a));
		}
	}

	static Object friendAdd(Req r) throws Exception {
		JSONObject me = r.me();
		JSONObject other = r.user(r.need("addUserId", "请选择好友"));
		if (other == me)
			throw new Fail("不能添加自己为好友");
		befriend(r.db, me.getInt("UserId"), other.getInt("UserId"));
		return null;
	}

	/** The caller's friends (UserType 1 client, 2 salesman) and groups (UserType 3). */
	static Object friends(Req r) throws Exception {
		JSONObject me = r.me();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject f : r.db.where("friends", f -> Db.eq(f, "UserId", me.opt("UserId")))) {
			JSONObject u = r.user(f.get("FriendId"));
			out.add(o("UserId", u.get("UserId").toString(), "NickName", u.get("NickName"), "PicPath", u.get("PicPath"), "UserType", u.get("UserType")));
		}
		for (JSONObject g : r.db.where("members", m -> Db.eq(m, "UserId", me.opt("UserId")))) {
			JSONObject group = r.db.get("groups", "GroupId", g.get("GroupId"));
			out.add(o("UserId", group.get("GroupId"), "NickName", group.get("GroupName"), "PicPath", group.get("PicPath"), "UserType", 3));
		}
		return out;
	}

	static void join(Db db, String group, int user) {
		if (db.where("members", m -> Db.eq(m, "GroupId", group) && Db.eq(m, "UserId", user)).isEmpty())
			db.all("members").add(o("GroupId", group, "UserId", user));
	}

	/** Users whose name or phone holds the text, friends first. */
	static Object searchSend(Req r) throws Exception {
		JSONObject me = r.me();
		String q = r.s("SearchContent");
		List<JSONObject> out = new ArrayList<>();
		for (boolean friend : new boolean[] { true, false })
			for (JSONObject u : r.db.all("users"))
				if (u != me && friends(r.db, me.get("UserId"), u.get("UserId")) == friend
						&& (u.optString("NickName").contains(q) || u.optString("Mobile").contains(q)) && (friend || !q.isEmpty()))
					out.add(o("UserId", u.get("UserId"), "NickName", u.get("NickName"), "Pic", u.get("PicPath")));
		return out;
	}
}
