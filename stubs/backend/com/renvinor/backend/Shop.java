package com.renvinor.backend;

import static com.renvinor.backend.Db.o;
import static com.renvinor.backend.Db.put;

import com.renvinor.backend.Req.Fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** Salesmen's shops, products, ads, visitors, and the operator's content (articles, banner). */
final class Shop {
	static void routes(Map<String, Backend.Route> m) {
		m.put("/kkuser/shopinfo", Shop::info);
		m.put("/kkuser/shoplist", r -> {
			r.me();
			return cards(r, u -> u.optInt("IsShow") == 1 && (r.s("LoanTag").isEmpty() || r.s("LoanTag").equals(u.optString("profession")))
					&& hasProduct(r.db, u, r.s("ProductTag"), Req.csv(r.s("ConditionTag"))));
		});
		m.put("/kkuser/searchshoplist", Shop::search);
		m.put("/kkuser/friendsearch", r -> {
			JSONObject me = r.me();
			String q = r.s("friend");
			return cards(r, u -> u != me && (u.optString("NickName").contains(q) || u.optString("Mobile").contains(q)));
		});
		m.put("/kkuser/shopsetshow", r -> {
			put(salesman(r), "IsShow", 1);
			return null;
		});
		m.put("/kkuser/updateshopbackgroundpic", r -> {
			put(salesman(r), "ShopBackgroundPic", r.need("BackgroundPic", "请选择图片"));
			return null;
		});
		m.put("/kkuser/updateshopphotoalbum", r -> {
			JSONObject me = salesman(r);
			List<String> album = Req.csv(me.optString("Pic"));
			album.addAll(r.list("PhotoAlbum"));
			put(me, "Pic", String.join(",", album));
			return null;
		});
		m.put("/kkuser/deleteshopphotoalbum", r -> {
			JSONObject me = salesman(r);
			List<String> album = Req.csv(me.optString("Pic"));
			if (!album.remove(r.s("PhotoAddress")))
				throw new Fail("图片不存在");
			put(me, "Pic", String.join(",", album));
			return null;
		});
		m.put("/kkuser/productadd", r -> {
			JSONObject me = salesman(r);
			return r.db.add("products", "ProductId", o("ShopId", me.getInt("UserId"), "Name", r.need("Name", "请输入产品名称"),
					"ProductType", r.i("ProductType"), "Condition", r.s("Condition"), "Special", r.i("Special"),
					"Remark", r.has("Remark") ? r.s("Remark") : r.s("Descript"), "IsShow", r.has("IsShow") ? r.i("IsShow") : 1)).get("ProductId");
		});
		m.put("/kkuser/adspublish", r -> {
			JSONObject me = salesman(r);
			for (String id : r.list("ProductIds"))
				if (!Db.eq(r.row("products", "ProductId", id, "产品不存在"), "ShopId", me.get("UserId")))
					throw new Fail("产品不存在");
			if (r.list("ProductIds").isEmpty())
				throw new Fail("请选择产品");
			return r.db.add("ads", "Id", o("UserId", me.getInt("UserId"), "ProductIds", r.s("ProductIds"))).get("Id").toString();
		});
		m.put("/kkuser/adsrequest", r -> {
			r.me();
			JSONObject ad = r.row("ads", "Id", r.s(""), "广告不存在");
			List<JSONObject> list = new ArrayList<>();
			for (String id : Req.csv(ad.getString("ProductIds")))
				list.add(product(r.db.get("products", "ProductId", id)));
			return List.of(o("ShopId", ad.get("UserId"), "ProductList", Db.arr(list)));
		});
		m.put("/kkuser/whowatchmeadd", r -> {
			JSONObject me = r.me();
			JSONObject shop = r.user(r.s("ShopId"));
			if (shop != me) {
				r.db.add("visits", "Id", o("ShopId", shop.getInt("UserId"), "UserId", me.getInt("UserId")));
				put(shop, "PassengersCount", shop.getInt("PassengersCount") + 1);
			}
			return null;
		});
		m.put("/kkuser/whowatchmelist", r -> {
			JSONObject me = r.me();
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject v : r.page(r.db.newest("visits", v -> Db.eq(v, "ShopId", me.opt("UserId"))))) {
				JSONObject u = r.user(v.get("UserId"));
				out.add(o("Date", v.get("Date"), "Name", u.get("NickName"), "Pic", u.get("PicPath"), "UserId", u.get("UserId")));
			}
			return out;
		});
		m.put("/cms/ajaxgetlist", r -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject a : r.page(r.db.where("cms", a -> Db.eq(a, "CategoryId", r.i("CategoryId")))))
				out.add(Db.pick(a, "ContentPageID", "Title", "Summary", "Logo"));
			return out;
		});
		m.put("/cms/content", r -> {
			JSONObject a = r.row("cms", "ContentPageID", r.i("ContentPageID"), "文章不存在");
			return new Backend.Raw(200, "text/html; charset=utf-8", ("<html><body><h3>" + a.getString("Title") + "</h3>" + a.getString("Body")
					+ "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		});
		m.put("/kkuser/activityinfo", r -> {
			r.me();
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject a : r.db.where("banners", a -> a.optInt("Active") == 1))
				out.add(Db.pick(a, "PicPath", "Url"));
			if (out.isEmpty())
				throw new Fail("暂无活动");
			return out;
		});
	}

	static JSONObject salesman(Req r) {
		JSONObject me = r.me();
		if (me.optInt("UserType") != 2)
			throw new Fail("只有业务员可以操作");
		return me;
	}

	static List<JSONObject> products(Db db, JSONObject shop) {
		return db.where("products", p -> Db.eq(p, "ShopId", shop.opt("UserId")) && p.optInt("IsShow") == 1);
	}

	static JSONObject product(JSONObject p) {
		return Db.pick(p, "ProductId", "ShopId", "Name", "Condition", "ProductType", "Remark", "Special");
	}

	/** The loan demands clients have placed with this salesman. */
	static List<JSONObject> customers(Db db, JSONObject shop) {
		return db.newest("orders", c -> Db.eq(c, "SalesManId", shop.opt("UserId")));
	}

	static boolean hasProduct(Db db, JSONObject u, String type, List<String> conditions) {
		if (type.isEmpty() && conditions.isEmpty())
			return true;
		for (JSONObject p : products(db, u))
			if ((type.isEmpty() || type.equals(p.optString("ProductType")))
					&& (conditions.isEmpty() || !Collections.disjoint(conditions, Req.csv(p.optString("Condition")))))
				return true;
		return false;
	}

	/** One page of salesmen as list rows. */
	static List<JSONObject> cards(Req r, java.util.function.Predicate<JSONObject> p) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject u : r.page(r.db.where("users", u -> u.optInt("UserType") == 2 && p.test(u))))
			out.add(o("UserId", u.get("UserId").toString(), "NickName", u.get("NickName"), "Pic", u.get("PicPath"), "PicPath", u.get("PicPath"),
					"Remark", u.get("Remark"), "ProductCount", products(r.db, u).size(), "LoanCount", Plans.loaned(r.db, u).size()));
		return out;
	}

	/** Sex "0" female, "1" male (the Sex codes), anything else any; tag lists and LoanType are codes. */
	static Object search(Req r) throws Exception {
		r.me();
		String q = r.s("SearchContent"), sex = r.s("Sex"), loanType = r.s("LoanType");
		List<String> business = r.list("BusinessTag"), unique = r.list("UniqueTag");
		return cards(r, u -> (u.optString("NickName").contains(q) || u.optString("Mobile").contains(q) || u.optString("Remark").contains(q))
				&& (!sex.equals("1") || u.optInt("Sex") == 1) && (!sex.equals("0") || u.optInt("Sex") == 0)
				&& (business.isEmpty() || business.contains(u.optString("profession")))
				&& (unique.isEmpty() || unique.contains(u.optString("unique")))
				&& hasProduct(r.db, u, loanType.equals("-1") ? "" : loanType, r.list("Condition")));
	}

	static Object info(Req r) throws Exception {
		JSONObject me = r.me();
		JSONObject u = r.s("ShopId").isEmpty() ? me : r.user(r.s("ShopId"));
		JSONObject o = Db.pick(u, "NickName", "Mobile", "Sex", "Sign", "City", "PicPath", "Remark", "Pic", "ShopBackgroundPic", "PassengersCount");
		String g = u.optString("GroupId");
		put(o, "UserId", u.get("UserId").toString());
		put(o, "PlatFormName", u.get("PlatFormName"));
		put(o, "UniqueTagId", Accounts.tag(g, u.optString("unique")));
		put(o, "ProfessionTagId", Accounts.tag(g, u.optString("profession")));
		put(o, "IsFriend", Accounts.friends(r.db, me.get("UserId"), u.get("UserId")) ? 1 : 2);
		put(o, "IsVIP", Money.vip(u) ? 1 : 0);
		double money = 0;
		for (JSONObject p : Plans.loaned(r.db, u))
			money += p.getDouble("ActualAmount");
		put(o, "TransactionMoney", money);
		put(o, "OrderCount", r.db.where("plans", p -> Db.eq(p, "SalesManId", u.opt("UserId")) && p.optInt("State") >= 2 && p.optInt("State") <= 4).size());
		List<JSONObject> products = new ArrayList<>();
		for (JSONObject p : products(r.db, u))
			products.add(product(p));
		List<JSONObject> customers = new ArrayList<>();
		for (JSONObject c : customers(r.db, u))
			customers.add(put(Db.pick(c, "Age", "Requirement", "LoanMonth", "Industry", "CompanyType", "Assets", "Credit", "SocialInsurance", "PayWay"),
					"CustomerName", r.user(c.get("ClientId")).get("NickName")).put("Money", c.get("LoanMoney")));
		put(o, "ProductCount", products.size());
		put(o, "CustomerCount", customers.size());
		put(o, "ProductList", Db.arr(products));
		put(o, "CustomerList", Db.arr(customers));
		return List.of(o);
	}
}
