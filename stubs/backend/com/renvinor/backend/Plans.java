package com.renvinor.backend;

import static com.renvinor.backend.Db.o;
import static com.renvinor.backend.Db.put;

import com.renvinor.backend.Req.Fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Clients' loan demands and the market, agency protocols (salesman and client), credit plans, push
 * plans (salesman A hands a plan to salesman B under a sub-protocol) and the workbench. Plan State: 1
 * pending, 2 accepted, 3 loaned, 4 fee paid, 5 failed, 6 refused.
 */
final class Plans {
	static final String[] DEMAND = { "LoanMoney", "LoanMonth", "Industry", "Profession", "CompanyType", "Credit", "Age", "SocialInsurance", "PayWay" };

	static void routes(Map<String, Backend.Route> m) {
		m.put("/kkuser/getsalesmanid", Plans::salesManFor);
		m.put("/kkuser/customerorder", Plans::order);
		m.put("/kkuser/customerorderinfo", r -> {
			r.me();
			JSONObject u = r.user(r.s("CustomerId"));
			List<JSONObject> orders = r.db.newest("orders", c -> Db.eq(c, "ClientId", u.opt("UserId")));
			if (orders.isEmpty())
				throw new Fail("该客户还没有提交需求");
			JSONObject o = Db.pick(orders.get(0), "Assets", "City", "CompanyType", "Credit", "Industry", "LoanMoney", "LoanMonth", "Profession", "Requirement");
			for (String k : new String[] { "PicPath", "Sex", "Sign" })
				put(o, k, u.get(k));
			put(o, "Name", u.get("NickName"));
			return List.of(put(o, "UserId", u.get("UserId").toString()));
		});
		m.put("/kkuser/myplanlist", Plans::myPlans);
		m.put("/kkuser/customerlist", r -> {
			JSONObject me = Shop.salesman(r);
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject c : r.page(Shop.customers(r.db, me))) {
				JSONObject o = Db.pick(c, DEMAND);
				boolean signed = !signedProtocols(r.db, me, c.opt("ClientId")).isEmpty();
				put(o, "Id", c.get("Id"));
				put(o, "CustomerId", c.get("ClientId").toString());
				put(o, "CustomerName", r.user(c.get("ClientId")).get("NickName"));
				put(o, "PublishName", me.get("NickName"));
				put(o, "Assets", c.get("Assets"));
				put(o, "Requirements", c.get("Requirement"));
				put(o, "Type", signed ? 2 : 1);
				out.add(put(o, "SignType", signed ? 2 : 0));
			}
			return out;
		});
		m.put("/kkuser/customerpublish", Plans::publish);
		m.put("/kkuser/customerrequest", r -> List.of(published(r, r.row("publishes", "Id", r.s("PublishCustomerId"), "客户不存在"))));
		m.put("/kkuser/getmarketcustomer", r -> List.of(published(r, r.row("publishes", "Id", r.s("Id"), "客户不存在"))));
		m.put("/kkuser/marketcustomerlist", r -> {
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject p : r.page(r.db.newest("publishes", p -> true)))
				out.add(published(r, p));
			return out;
		});
		m.put("/kkuser/customersearch", r -> {
			List<String> need = r.list("Requirement"), assets = r.list("Assets");
			double left = r.d("MoneyLeft"), right = r.d("MoneyRight");
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject p : r.page(r.db.newest("publishes", p -> (need.isEmpty() || !Collections.disjoint(need, Req.csv(p.optString("Requirements"))))
					&& (assets.isEmpty() || !Collections.disjoint(assets, Req.csv(p.optString("Assets"))))
					&& p.optDouble("LoanMoney") >= left && (right <= 0 || p.optDouble("LoanMoney") <= right))))
				out.add(published(r, p));
			return out;
		});
		m.put("/kkuser/mediprotocoladd", r -> {
			JSONObject me = Shop.salesman(r);
			JSONObject client = r.user(r.s("CustomerId"));
			JSONObject p = r.db.add("protocols", "Id", o("SalesManId", me.getInt("UserId"), "ClientId", client.getInt("UserId"),
					"CustomerName", r.need("CustomerName", "请输入客户姓名"), "CustomerIDNumber", r.need("CustomerIDNumber", "请输入身份证号"),
					"CustomerMobile", r.s("CustomerMobile"), "ServiceFee", r.d("ServiceFee"), "Money", r.i("Money"), "SalesManSignPic", "",
					"CustomerSignPic", "", "IsAgree", 0));
			r.db.add("loans", "OrderId", o("ShopId", me.getInt("UserId"), "ProtocolId", p.getInt("Id"), "OrderType", 3));
			return p.get("Id");
		});
		m.put("/kkuser/mediprotocolrequest", r -> {
			JSONObject p = protocol(r, r.me(), r.s("ProtocolId"));
			return List.of(put(Db.pick(p, "CustomerIDNumber", "CustomerMobile", "CustomerName", "Date", "SalesManSignPic", "CustomerSignPic", "IsAgree",
					"ServiceFee", "Money"), "UserName", r.user(p.get("SalesManId")).get("NickName")));
		});
		m.put("/kkuser/mediprotocolsign", r -> {
			JSONObject me = r.me();
			JSONObject p = protocol(r, me, r.s("ProtocolId"));
			if (!r.s("SalesManSignPic").isEmpty() && Db.eq(p, "SalesManId", me.opt("UserId")))
				put(p, "SalesManSignPic", r.s("SalesManSignPic"));
			else if (!r.s("CustomerSignPic").isEmpty() && Db.eq(p, "ClientId", me.opt("UserId")))
				put(put(p, "CustomerSignPic", r.s("CustomerSignPic")), "IsAgree", 1);
			else
				throw new Fail("请先签名");
			return null;
		});
		m.put("/kkuser/mediserviceprotocollist", r -> labels(signedProtocols(r.db, Shop.salesman(r), r.s("CustomerId"))));
		m.put("/kkuser/sendplan", r -> {
			JSONObject me = Shop.salesman(r);
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject p : r.db.newest("plans", p -> Db.eq(p, "SalesManId", me.opt("UserId")) && Db.eq(p, "ClientId", r.s("CustomerId"))))
				out.add(put(put(Db.pick(p, "Agency", "BusinessType", "Money", "PayRate", "ProtocolId", "FinishTime"), "CustomerId", p.get("ClientId")), "", p.get("PlanId")));
			return out;
		});
		m.put("/kkuser/mediplanadd", r -> {
			JSONObject me = Shop.salesman(r);
			JSONObject p = protocol(r, me, r.s("ProtocolId"));
			if (!Db.eq(p, "ClientId", r.s("CustomerId")) || p.optInt("IsAgree") != 1)
				throw new Fail("协议未签署");
			r.need("BusinessType", "请输入业务类型");
			if (r.i("Money") <= 0)
				throw new Fail("请输入金额");
			return r.db.add("plans", "PlanId", o("ProtocolId", p.getInt("Id"), "SalesManId", me.getInt("UserId"), "ClientId", p.getInt("ClientId"),
					"Agency", r.s("Agency"), "BusinessType", r.s("BusinessType"), "Money", r.i("Money"), "PayRate", r.d("PayRate"),
					"FinishTime", r.i("FinishTime"), "State", 1, "ActualAmount", 0)).get("PlanId");
		});
		m.put("/kkuser/planrequest", Plans::planRequest);
		m.put("/kkuser/mediplansign", r -> {
			JSONObject p = answer(r, 2);
			Accounts.befriend(r.db, p.getInt("ClientId"), p.getInt("SalesManId"));
			return p.get("SalesManId");
		});
		m.put("/kkuser/planrefuse", r -> {
			answer(r, 6);
			return null;
		});
		m.put("/kkuser/getpushcustomerlist", r -> labels(signedProtocols(r.db, Shop.salesman(r), null)));
		m.put("/kkuser/getplanlist", r -> {
			JSONObject me = Shop.salesman(r);
			protocol(r, me, r.s("ProtocolId"));
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject p : r.db.where("plans", p -> Db.eq(p, "ProtocolId", r.s("ProtocolId"))))
				out.add(put(put(Db.pick(p, "Agency", "BusinessType", "Money", "PayRate", "ProtocolId", "FinishTime"), "Id", p.get("PlanId")), "CustomerId", p.get("ClientId")));
			return out;
		});
		m.put("/kkuser/planadd", Plans::pushAdd);
		m.put("/kkuser/protocoladd", r -> {
			JSONObject me = r.me();
			JSONObject s = push(r, me, r.s("SubProtocolId"));
			JSONObject p = r.db.get("protocols", "Id", s.get("ProtocolId"));
			int mode = s.getInt("PlusMinus");
			JSONObject o = Db.pick(s, "Money", "PayRate", "BusinessType", "Date", "SalesManSignPic", "CustomerSignPic", "IsShow");
			put(o, "ProtocolId", s.get("SubProtocolId"));
			put(o, "UserName", r.user(s.get("FromId")).get("NickName"));
			put(o, "ResellerName", r.user(s.get("ResellerId")).get("NickName"));
			put(o, "CustomerName", p == null ? "" : p.get("CustomerName"));
			put(o, "CustomerIDNumber", p == null ? "" : p.get("CustomerIDNumber"));
			put(o, "Agent", s.get("Agency"));
			put(o, "CooperationType", mode);
			put(o, "SplitRate", mode == 1 ? s.get("ResellerRate") : 0);
			return List.of(put(o, "RebateRate", mode == 2 ? s.get("ResellerRate") : 0));
		});
		m.put("/kkuser/protocolsign", r -> {
			JSONObject me = r.me();
			JSONObject s = push(r, me, r.s("SubProtocolId"));
			if (!r.s("SalesManSignPic").isEmpty() && Db.eq(s, "FromId", me.opt("UserId")))
				put(s, "SalesManSignPic", r.s("SalesManSignPic"));
			else if (!r.s("CustomerSignPic").isEmpty() && Db.eq(s, "ResellerId", me.opt("UserId")) && s.getInt("IsSign") == 0) {
				put(put(put(s, "CustomerSignPic", r.s("CustomerSignPic")), "IsSign", 1), "State", 2);
				r.db.add("loans", "OrderId", o("ShopId", me.getInt("UserId"), "ProtocolId", s.getInt("ProtocolId"), "OrderType", 2));
				for (JSONObject l : r.db.where("loans", l -> Db.eq(l, "ShopId", s.opt("FromId")) && Db.eq(l, "ProtocolId", s.opt("ProtocolId"))))
					put(l, "OrderType", 1);
			} else
				throw new Fail("请先签名");
			return null;
		});
		m.put("/kkuser/shoploanlist", Plans::workbench);
		m.put("/kkuser/shoploanpushlist", r -> {
			JSONObject me = r.me();
			String protocol = r.has("LoanId") ? r.row("loans", "OrderId", r.s("LoanId"), "订单不存在").get("ProtocolId").toString() : r.s("ProtocolId");
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject p : visible(r.db, me, protocol))
				out.add(subOrder(r, me, p));
			return out;
		});
		m.put("/kkuser/loanmoney", r -> {
			JSONObject p = workable(r);
			if (r.i("Money") <= 0)
				throw new Fail("请输入批款金额");
			for (JSONObject x : new JSONObject[] { p, p.has("MediPlanId") ? r.db.get("plans", "PlanId", p.get("MediPlanId")) : null })
				if (x != null && x.getInt("State") == 2)
					put(put(x, "State", 3), "ActualAmount", r.i("Money"));
			return null;
		});
		m.put("/kkuser/loanfail", r -> {
			put(workable(r), "State", 5);
			return null;
		});
		m.put("/kkuser/customerloanlist", r -> {
			JSONObject me = r.me();
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject p : r.page(r.db.newest("plans", p -> Db.eq(p, "ClientId", me.opt("UserId")))))
				out.add(o("LoanId", p.get("PlanId"), "LoanMoney", p.get("ActualAmount"), "PayPercent", p.get("PayRate"), "PayMoney", (int) Money.due(p),
						"PayState", p.getInt("State") == 4 ? 1 : 0, "IsAgree", p.getInt("State") >= 2 && p.getInt("State") <= 4 ? 1 : 0));
			return out;
		});
		m.put("/kkuser/shoploanadd", r -> {
			JSONObject me = Shop.salesman(r);
			JSONObject u = r.db.get("users", "Mobile", r.s("CustomerMobile"));
			JSONObject l = o("ShopId", me.getInt("UserId"), "ProtocolId", 0, "CustomerName", u == null ? r.s("CustomerMobile") : u.get("NickName"));
			for (String k : new String[] { "ProductId", "CustomerMobile", "LoanMoney", "LoanMonth", "LoanType", "City", "OrderType", "TotalMoney", "PayPercent", "PayMoney" })
				put(l, k, r.s(k));
			return r.db.add("loans", "OrderId", l).get("OrderId");
		});
		m.put("/kkuser/shoploanpush", r -> {
			JSONObject me = Shop.salesman(r);
			JSONObject l = r.row("loans", "OrderId", r.s("LoanId"), "订单不存在");
			JSONObject to = r.db.get("users", "Mobile", r.need("ToLoginName", "请输入对方账号"));
			if (!Db.eq(l, "ShopId", me.opt("UserId")))
				throw new Fail("订单不存在");
			if (to == null || to.optInt("UserType") != 2 || to == me)
				throw new Fail("该业务员不存在");
			if (r.i("Percent") < 0 || r.i("Percent") > 20)
				throw new Fail("比例须在0到20之间");
			r.db.add("loanpushes", "Id", o("LoanId", l.get("OrderId"), "FromId", me.get("UserId"), "ToId", to.get("UserId"), "Percent", r.i("Percent")));
			return r.db.add("loans", "OrderId", o("ShopId", to.getInt("UserId"), "ProtocolId", l.get("ProtocolId"), "OrderType", 2,
					"CustomerName", l.optString("CustomerName"))).get("OrderId");
		});
		m.put("/kkuser/shopshowaddloan", r -> {
			r.me();
			return null;
		});
	}

	/** The salesman a client is served by: the one with this phone, or else the least busy one, of the client's city first. */
	static Object salesManFor(Req r) throws Exception {
		JSONObject me = r.me();
		JSONObject s = null;
		if (!r.s("Mobile").isEmpty()) {
			s = r.db.get("users", "Mobile", r.s("Mobile"));
			if (s == null || s.optInt("UserType") != 2)
				throw new Fail("该手机号不是业务员");
		} else
			for (boolean sameCity : new boolean[] { true, false })
				for (JSONObject u : r.db.where("users", u -> u.optInt("UserType") == 2 && (!sameCity || u.optString("City").equals(me.optString("City")))))
					if (s == null || sameCity == s.optString("City").equals(me.optString("City")) && Shop.customers(r.db, u).size() < Shop.customers(r.db, s).size())
						s = u;
		if (s == null)
			throw new Fail("暂无可分配的业务员");
		return List.of(o("SalesManId", s.get("UserId"), "SalesManName", s.get("NickName")));
	}

	static Object order(Req r) throws Exception {
		JSONObject me = r.me();
		JSONObject s = r.user(r.need("SalesManId", "请选择业务员"));
		if (s.optInt("UserType") != 2)
			throw new Fail("请选择业务员");
		JSONObject c = o("ClientId", me.getInt("UserId"), "SalesManId", s.getInt("UserId"), "City", r.s("City"), "LoanMonth", r.i("LoanMouth"),
				"Requirement", r.s("Requirement"), "Assets", r.s("Assets"));
		for (String k : DEMAND)
			if (!k.equals("LoanMonth"))
				put(c, k, r.i(k));
		if (c.getInt("LoanMoney") <= 0)
			throw new Fail("请输入贷款金额");
		Accounts.befriend(r.db, me.getInt("UserId"), s.getInt("UserId"));
		return r.db.add("orders", "Id", c).get("Id");
	}

	/** The client's protocols, each with its credit plans; State is the furthest any plan got (2 accepted, 3 loaned, 4 paid). */
	static Object myPlans(Req r) throws Exception {
		JSONObject me = r.me();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : r.page(r.db.newest("protocols", p -> Db.eq(p, "ClientId", me.opt("UserId"))))) {
			JSONObject s = r.user(p.get("SalesManId"));
			List<JSONObject> orders = r.db.newest("orders", c -> Db.eq(c, "ClientId", me.opt("UserId")) && Db.eq(c, "SalesManId", s.opt("UserId")));
			List<JSONObject> plans = new ArrayList<>();
			int[] count = new int[7];
			int state = 1;
			for (JSONObject x : r.db.where("plans", x -> Db.eq(x, "ProtocolId", p.opt("Id")))) {
				int st = x.getInt("State");
				count[st]++;
				state = st >= 2 && st <= 4 ? Math.max(state, st) : state;
				plans.add(o("PlanId", x.get("PlanId"), "BusinessType", x.get("BusinessType"), "Agency", x.get("Agency"), "Money", x.get("Money"),
						"PayRate", x.get("PayRate"), "State", st, "LoanMoney", x.get("ActualAmount"), "Mobile", s.get("Mobile"),
						"UserId", s.get("UserId").toString(), "UserName", s.get("NickName"), "UserPic", s.get("PicPath")));
			}
			out.add(o("ProtocolId", p.get("Id").toString(), "CreditPlanner", s.get("NickName"), "UserId", s.get("UserId").toString(), "UserPic", s.get("PicPath"),
					"Date", p.get("Date"), "Money", p.get("Money"), "State", state, "Requirements", orders.isEmpty() ? "" : orders.get(0).get("Requirement"),
					"BeingProcessedCount", count[1] + count[2], "LoanMoneyCount", count[3], "PayCount", count[4], "PlanList", Db.arr(plans)));
		}
		return out;
	}

	/** A customer put on the market: a new one typed in, or one of the caller's own (Id = its demand). */
	static Object publish(Req r) throws Exception {
		JSONObject me = Shop.salesman(r);
		JSONObject c = r.db.get("orders", "Id", r.s("Id"));
		JSONObject p = o("UserId", me.getInt("UserId"), "CustomerId", c == null ? 0 : c.getInt("ClientId"), "CustomerName", r.need("Name", "请输入客户姓名"),
				"PublishName", r.has("PublishName") ? r.s("PublishName") : me.get("NickName"), "PublishPic", me.get("PicPath"), "City", me.get("City"),
				"Sex", r.i("Sex"), "Type", r.i("Type"), "SignType", r.i("SignType"), "Assets", r.s("Assets"), "Requirements", r.s("Requirements"),
				"Remark", r.s("Remark"), "Qualifications", r.s("Qualifications"), "IsShowFee", r.i("IsShowFee"), "Fee", r.d("Fee"),
				"IsShowQualifications", r.i("IsShowQualifications"));
		for (String k : DEMAND)
			put(p, k, r.i(k));
		p = r.db.add("publishes", "Id", p);
		put(p, "PublishDate", p.get("Date"));
		return p.get("Id").toString();
	}

	static JSONObject published(Req r, JSONObject p) throws Exception {
		JSONObject me = r.me();
		JSONObject u = r.user(p.get("UserId"));
		JSONObject o = new JSONObject(p.toString());
		put(o, "IsFriend", Accounts.friends(r.db, me.get("UserId"), u.get("UserId")) ? 1 : 2);
		put(o, "PicPath", u.get("PicPath"));
		return put(o, "Sign", u.get("Sign"));
	}

	/** A protocol the caller is a party of. */
	static JSONObject protocol(Req r, JSONObject me, Object id) {
		JSONObject p = r.row("protocols", "Id", id, "协议不存在");
		if (!Db.eq(p, "SalesManId", me.opt("UserId")) && !Db.eq(p, "ClientId", me.opt("UserId")))
			throw new Fail("协议不存在");
		return p;
	}

	/** The caller's protocols the client has agreed to, with one client or (client null) all. */
	static List<JSONObject> signedProtocols(Db db, JSONObject me, Object client) {
		return db.where("protocols", p -> Db.eq(p, "SalesManId", me.opt("UserId")) && p.optInt("IsAgree") == 1 && (client == null || Db.eq(p, "ClientId", client)));
	}

	static List<String> labels(List<JSONObject> protocols) {
		List<String> out = new ArrayList<>();
		for (JSONObject p : protocols)
			out.add(p.opt("Id") + " " + p.optString("CustomerName"));
		return out;
	}

	static JSONObject plan(Db db, Object id) {
		JSONObject p = db.get("plans", "PlanId", id);
		return p != null ? p : db.get("pushes", "PlanId", id);
	}

	/** Credit plans a salesman has loaned. */
	static List<JSONObject> loaned(Db db, JSONObject u) {
		return db.where("plans", p -> Db.eq(p, "SalesManId", u.opt("UserId")) && (p.optInt("State") == 3 || p.optInt("State") == 4));
	}

	/** UserType 1: a credit plan; 2: a push plan. */
	static Object planRequest(Req r) throws Exception {
		JSONObject me = r.me();
		if (r.i("UserType") == 2) {
			JSONObject s = r.row("pushes", "PlanId", r.s("PlanId"), "方案不存在");
			push(r, me, s.get("SubProtocolId"));
			JSONObject p = r.db.get("protocols", "Id", s.get("ProtocolId"));
			List<JSONObject> orders = p == null ? List.of() : r.db.newest("orders", c -> Db.eq(c, "ClientId", p.opt("ClientId")));
			List<String> assets = orders.isEmpty() ? List.of() : Req.csv(orders.get(0).getString("Assets"));
			JSONObject o = Db.pick(s, "PlanId", "BusinessType", "Money", "ResellerRate", "State", "FinishTime", "SubProtocolId", "PlusMinus", "IsSign", "Agency", "PayRate");
			put(o, "CustomerName", p == null ? "" : p.get("CustomerName"));
			return List.of(put(o, "Assets", assets.isEmpty() ? 0 : Integer.parseInt(assets.get(0))));
		}
		JSONObject p = r.row("plans", "PlanId", r.s("PlanId"), "方案不存在");
		JSONObject protocol = protocol(r, me, p.get("ProtocolId"));
		Object name = r.user(p.get("SalesManId")).get("NickName");
		JSONObject o = Db.pick(p, "PlanId", "ProtocolId", "BusinessType", "Agency", "Money", "PayRate", "FinishTime", "State");
		put(o, "CustomerName", protocol.get("CustomerName"));
		put(o, "CustomerIDNumber", protocol.get("CustomerIDNumber"));
		put(o, "TotalMoney", protocol.get("Money"));
		put(o, "CreditPlanner", name);
		return List.of(put(o, "SalesMan", name));
	}

	/** The client answers a pending credit plan. */
	static JSONObject answer(Req r, int state) {
		JSONObject me = r.me();
		JSONObject p = r.row("plans", "PlanId", r.s("PlanId"), "方案不存在");
		if (!Db.eq(p, "ClientId", me.opt("UserId")))
			throw new Fail("方案不存在");
		if (p.optInt("State") != 1)
			throw new Fail("该方案已处理");
		return put(p, "State", state);
	}

	/** A push plan (by its sub-protocol id) the caller is a party of. */
	static JSONObject push(Req r, JSONObject me, Object subProtocolId) {
		JSONObject s = r.row("pushes", "SubProtocolId", subProtocolId, "协议不存在");
		if (!Db.eq(s, "FromId", me.opt("UserId")) && !Db.eq(s, "ResellerId", me.opt("UserId")))
			throw new Fail("协议不存在");
		return s;
	}

	static Object pushAdd(Req r) throws Exception {
		JSONObject me = Shop.salesman(r);
		JSONObject to = r.user(r.s("ResellerId"));
		JSONObject p = protocol(r, me, r.s("ProtocolId"));
		if (to.optInt("UserType") != 2 || to == me)
			throw new Fail("只能甩单给其他业务员");
		if (r.i("PlanId") != 0 && !Db.eq(r.row("plans", "PlanId", r.s("PlanId"), "方案不存在"), "ProtocolId", p.opt("Id")))
			throw new Fail("方案不存在");
		if (r.i("Money") <= 0)
			throw new Fail("请输入金额");
		JSONObject s = o("ProtocolId", p.getInt("Id"), "MediPlanId", r.i("PlanId"), "FromId", me.getInt("UserId"), "ResellerId", to.getInt("UserId"),
				"CustomerId", r.i("CustomerId"), "Money", r.i("Money"), "Agency", r.s("Agency"), "BusinessType", r.s("BusinessType"),
				"PayRate", r.d("PayRate"), "ResellerRate", r.d("ResellerRate"), "MyRate", r.d("MyRate"), "PlusMinus", r.i("PlusMinus") == 2 ? 2 : 1,
				"IsShow", r.i("IsShow"), "FinishTime", r.i("FinishTime"), "State", 1, "IsSign", 0, "SalesManSignPic", "", "CustomerSignPic", "", "ActualAmount", 0);
		s = r.db.add("pushes", "PlanId", s);
		put(s, "SubProtocolId", s.get("PlanId").toString());
		return List.of(o("Id", s.get("PlanId"), "SubProtocolId", s.get("SubProtocolId")));
	}

	/** The plans of a protocol the caller sees on the workbench: its own credit plans no push plan carries and the push plans it is a party of. */
	static List<JSONObject> visible(Db db, JSONObject me, String protocol) {
		Object id = me.opt("UserId");
		List<JSONObject> out = db.where("plans", p -> Db.eq(p, "ProtocolId", protocol) && Db.eq(p, "SalesManId", id) && db.get("pushes", "MediPlanId", p.opt("PlanId")) == null);
		out.addAll(db.where("pushes", s -> Db.eq(s, "ProtocolId", protocol) && (Db.eq(s, "FromId", id) || Db.eq(s, "ResellerId", id))));
		return out;
	}

	/** A workbench row: OrderType (IDState) 1 pushed out, 2 taken, 3 own; Profit is the caller's share once loaned. */
	static JSONObject subOrder(Req r, JSONObject me, JSONObject p) throws Exception {
		boolean push = p.has("SubProtocolId");
		boolean from = push && Db.eq(p, "FromId", me.opt("UserId"));
		int type = !push ? 3 : from ? 1 : 2;
		double rate = type == 3 ? p.getDouble("PayRate") : type == 1 ? p.getDouble("MyRate") : p.getDouble("ResellerRate");
		Object other = !push ? p.get("ClientId") : from ? p.get("ResellerId") : p.get("FromId");
		return o("PlanId", p.get("PlanId"), "SubProtocolId", push ? p.get("SubProtocolId") : "", "BusinessType", p.get("BusinessType"),
				"ResellerName", r.user(other).get("NickName"), "Money", p.get("Money"), "MyRate", push ? p.get("MyRate") : p.get("PayRate"),
				"PayRate", p.get("PayRate"), "ResellerRate", push ? p.get("ResellerRate") : 0, "State", p.get("State"), "IDState", type,
				"IsShow", push ? p.get("IsShow") : 1, "PlusMinus", push ? p.get("PlusMinus") : 0,
				"Profit", p.getInt("State") == 3 || p.getInt("State") == 4 ? (int) (p.getDouble("ActualAmount") * rate / 100) : 0);
	}

	/** The caller's orders, one per protocol it serves or has taken a push plan of. */
	static Object workbench(Req r) throws Exception {
		JSONObject me = Shop.salesman(r);
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject l : r.page(r.db.newest("loans", l -> Db.eq(l, "ShopId", me.opt("UserId"))))) {
			JSONObject p = r.db.get("protocols", "Id", l.get("ProtocolId"));
			JSONObject client = p == null ? r.db.get("users", "Mobile", l.optString("CustomerMobile")) : r.user(p.get("ClientId"));
			int profit = 0, state = 1;
			for (JSONObject x : p == null ? List.<JSONObject>of() : visible(r.db, me, p.get("Id").toString())) {
				JSONObject row = subOrder(r, me, x);
				profit += row.getInt("Profit");
				state = row.getInt("State") >= 2 && row.getInt("State") <= 4 ? Math.max(state, row.getInt("State")) : state;
			}
			List<JSONObject> orders = client == null ? List.of() : r.db.newest("orders", c -> Db.eq(c, "ClientId", client.opt("UserId")));
			JSONObject c = orders.isEmpty() ? null : orders.get(0);
			JSONObject cp = o("Id", c == null ? 0 : c.get("Id"), "CustomerId", client == null ? "" : client.get("UserId").toString(),
					"UserId", client == null ? "" : client.get("UserId").toString(), "CustomerName", p != null ? p.get("CustomerName") : l.get("CustomerName"),
					"Sex", client == null ? 1 : client.get("Sex"), "Type", p != null && p.getInt("IsAgree") == 1 ? 2 : 1, "SignType", p == null ? 0 : p.get("IsAgree"),
					"Fee", 0, "IsShowFee", 2, "IsShowQualifications", 1, "Qualifications", "", "Remark", "",
					"Assets", c == null ? "" : c.get("Assets"), "Requirements", c == null ? "" : c.get("Requirement"));
			for (String k : DEMAND)
				put(cp, k, c == null ? 0 : c.get(k));
			out.add(o("OrderId", l.get("OrderId"), "ProtocolId", l.get("ProtocolId"), "CustomerName", cp.get("CustomerName"),
					"Money", p != null ? p.get("Money") : l.optInt("LoanMoney"), "Profit", profit, "State", state,
					"PicPath", client == null ? "" : client.get("PicPath"), "CustomerPublish", cp));
		}
		return out;
	}

	/** A plan the caller works on (its own credit plan or a push plan it is a party of), not yet loaned. */
	static JSONObject workable(Req r) {
		JSONObject me = Shop.salesman(r);
		JSONObject p = plan(r.db, r.s("PlanId"));
		Object id = me.opt("UserId");
		if (p == null || !(Db.eq(p, "SalesManId", id) || Db.eq(p, "FromId", id) || Db.eq(p, "ResellerId", id)))
			throw new Fail("方案不存在");
		if (p.optInt("State") != 2)
			throw new Fail("该方案当前不能办理");
		return p;
	}
}
