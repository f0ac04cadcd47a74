package com.renvinor.backend;

import static com.renvinor.backend.Db.o;
import static com.renvinor.backend.Db.put;

import com.renvinor.backend.Req.Fail;

import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fees, payments, wallet, VIP. A loaned plan's fee is due from the client to its salesman; for a
 * push plan, when split (PlusMinus 1) B owes A the MyRate share, on rebate (2) A owes B the ResellerRate share.
 */
final class Money {
	static final long MONTH = 30L * 24 * 3600 * 1000;

	static void routes(Map<String, Backend.Route> m) {
		m.put("/kkuser/zfbsign", r -> {
			r.me();
			if (r.backend.payKey == null) {
				KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
				g.initialize(1024);
				r.backend.payKey = Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
			}
			return r.backend.payKey;
		});
		m.put("/kkuser/chargelist", r -> {
			JSONObject me = r.me();
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject p : r.db.where("protocols", p -> Db.eq(p, "SalesManId", me.opt("UserId")) && Db.eq(p, "ClientId", r.s("OpposeId")))) {
				List<JSONObject> plans = new ArrayList<>();
				for (JSONObject x : r.db.where("plans", x -> Db.eq(x, "ProtocolId", p.opt("Id")) && x.optInt("State") == 3))
					plans.add(row(r, x, "ServiceFee"));
				if (!plans.isEmpty())
					out.add(o("ProtocolId", p.get("Id"), "PlanList", Db.arr(plans)));
			}
			return out;
		});
		m.put("/kkuser/planlistforcharge", r -> {
			JSONObject me = r.me();
			boolean charge = r.i("ChargeType") == 1;
			List<JSONObject> out = new ArrayList<>();
			for (String table : new String[] { "plans", "pushes" })
				for (JSONObject p : r.db.where(table, p -> p.optInt("State") == 3))
					if (party(p, true) == (charge ? me : r.user(r.s("OpposeId"))).getInt("UserId")
							&& party(p, false) == (charge ? r.user(r.s("OpposeId")) : me).getInt("UserId"))
						out.add(put(row(r, p, "ServiceMoney"), "Fee", rate(p)));
			if (out.isEmpty())
				throw new Fail(charge ? "暂无可收取费用的方案" : "暂无需要支付的方案");
			return out;
		});
		m.put("/kkuser/planinfoforcharge", r -> {
			JSONObject me = r.me();
			JSONObject p = Plans.plan(r.db, r.s("PlanId"));
			if (p == null || party(p, true) != me.getInt("UserId") && party(p, false) != me.getInt("UserId"))
				throw new Fail("方案不存在");
			return List.of(put(row(r, p, "ServiceMoney"), "State", p.get("State")));
		});
		m.put("/kkuser/userpay", r -> {
			JSONObject me = r.me();
			JSONObject p = Plans.plan(r.db, r.s("PlanId"));
			if (p == null || party(p, false) != me.getInt("UserId"))
				throw new Fail("方案不存在");
			if (p.getInt("State") != 3)
				throw new Fail("该方案无需支付");
			if (!r.s("").isEmpty() && r.i("") != party(p, true))
				throw new Fail("收款人不符");
			if (r.d("Money") <= 0)
				throw new Fail("金额不正确");
			JSONObject payee = r.user(party(p, true));
			put(payee, "TotalMoney", payee.getDouble("TotalMoney") + r.d("Money"));
			put(p, "State", 4);
			return r.db.add("payments", "Id", o("PlanId", p.get("PlanId"), "PayerId", me.get("UserId"), "PayeeId", payee.get("UserId"),
					"Money", r.d("Money"), "PayType", r.i("PayType"), "Name", r.s("Name"))).get("Id");
		});
		m.put("/kkuser/openvip", r -> {
			JSONObject me = r.me();
			if (r.i("Month") <= 0)
				throw new Fail("请选择开通月数");
			put(me, "VipExpire", Math.max(System.currentTimeMillis(), me.getLong("VipExpire")) + r.i("Month") * MONTH);
			r.db.add("viporders", "Id", o("UserId", me.get("UserId"), "Month", r.i("Month"), "Money", r.d("Money")));
			return null;
		});
		m.put("/kkuser/vipstate", r -> {
			JSONObject me = r.me();
			return List.of(o("IsVIP", vip(me) ? 1 : 0, "VipExpire", me.get("VipExpire")));
		});
		m.put("/kkuser/rechargemoney", r -> {
			JSONObject me = r.me();
			if (r.d("Money") <= 0)
				throw new Fail("请输入充值金额");
			put(me, "TotalMoney", me.getDouble("TotalMoney") + r.d("Money"));
			r.db.add("recharges", "Id", o("UserId", me.get("UserId"), "Money", r.d("Money")));
			return null;
		});
		m.put("/kkuser/mycount", r -> {
			JSONObject me = r.me();
			return List.of(o("TotalMoney", (int) me.getDouble("TotalMoney"), "ZFBCount", me.get("ZFBCount"), "Flag", !me.getString("TradePassWord").isEmpty(),
					"Rate", withdrawRate(r.db)));
		});
		m.put("/kkuser/bindaccount", r -> {
			put(r.me(), "ZFBCount", r.need("ZFBCount", "请输入支付宝账号"));
			return null;
		});
		m.put("/kkuser/tiedaccount", r -> {
			put(r.me(), "ZFBCount", "");
			return null;
		});
		m.put("/kkuser/setpassword", r -> {
			String pwd = r.s("TradePassWord");
			if (pwd.matches("\\d{6}"))
				pwd = md5(pwd);
			if (!pwd.matches("[0-9a-fA-F]{32}"))
				throw new Fail("交易密码须为6位数字");
			put(r.me(), "TradePassWord", pwd.toLowerCase());
			return null;
		});
		m.put("/kkuser/userwithdraw", Money::withdraw);
		m.put("/kkuser/applyforfee", r -> {
			JSONObject me = r.me();
			List<JSONObject> out = new ArrayList<>();
			for (String table : new String[] { "plans", "pushes" })
				for (JSONObject p : r.db.where(table, p -> p.optInt("State") == 3))
					if (party(p, true) == me.getInt("UserId"))
						out.add(put(row(r, p, "ServiceFee"), "PayRate", rate(p)));
			return out;
		});
		m.put("/kkuser/applyforplatform", r -> {
			JSONObject me = r.me();
			JSONObject p = Plans.plan(r.db, r.s("PlanId"));
			if (p == null || party(p, true) != me.getInt("UserId") || p.getInt("State") != 3)
				throw new Fail("该方案无需催收");
			if (r.db.get("collections", "PlanId", p.get("PlanId")) != null)
				throw new Fail("已申请催收");
			return r.db.add("collections", "Id", o("UserId", me.get("UserId"), "PlanId", p.get("PlanId"), "State", 1)).get("Id");
		});
	}

	static boolean vip(JSONObject u) {
		return u.optLong("VipExpire") > System.currentTimeMillis();
	}

	static double withdrawRate(Db db) {
		return db.all("settings").isEmpty() ? 0 : db.all("settings").get(0).optDouble("WithdrawRate", 0);
	}

	/** The fee's payee (true) or payer (false). */
	static int party(JSONObject p, boolean payee) {
		if (!p.has("SubProtocolId"))
			return p.optInt(payee ? "SalesManId" : "ClientId");
		return p.optInt(payee == (p.optInt("PlusMinus") == 1) ? "FromId" : "ResellerId");
	}

	static double rate(JSONObject p) {
		return !p.has("SubProtocolId") ? p.optDouble("PayRate") : p.optDouble(p.optInt("PlusMinus") == 1 ? "MyRate" : "ResellerRate");
	}

	static double due(JSONObject p) {
		return Math.round(p.optDouble("ActualAmount") * rate(p)) / 100.0;
	}

	/** A plan as the charge and payment screens read it; the fee under feeKey, its rate under "". */
	static JSONObject row(Req r, JSONObject p, String feeKey) throws Exception {
		Object planner = r.user(p.has("SubProtocolId") ? p.get("FromId") : p.get("SalesManId")).get("NickName");
		Object salesman = r.user(p.has("SubProtocolId") ? p.get("ResellerId") : p.get("SalesManId")).get("NickName");
		return o("PlanId", p.get("PlanId"), "Name", p.optString("Agency").isEmpty() ? p.get("BusinessType") : p.get("Agency"), "BusinessType", p.get("BusinessType"),
				"ActualAmount", p.get("ActualAmount"), "TargetAmount", p.get("Money"), "PayRate", p.get("PayRate"), feeKey, (int) Math.ceil(due(p)), "", rate(p),
				"CreditPlanner", planner, "SalesMan", salesman);
	}

	static Object withdraw(Req r) {
		JSONObject me = r.me();
		String account = r.s("ZFBCount").isEmpty() ? me.optString("ZFBCount") : r.s("ZFBCount");
		if (account.isEmpty())
			throw new Fail("请先绑定支付宝账号");
		if (me.optString("TradePassWord").isEmpty())
			throw new Fail("请先设置交易密码");
		if (!me.optString("TradePassWord").equalsIgnoreCase(r.s("Password")))
			throw new Fail("支付密码不对，请重新输入");
		double money = r.d("WithDrawMoney"), fee = Math.round(money * withdrawRate(r.db)) / 100.0;
		if (money <= 0)
			throw new Fail("请输入提现金额");
		if (money + fee > me.optDouble("TotalMoney"))
			throw new Fail("余额不足");
		put(me, "TotalMoney", me.optDouble("TotalMoney") - money - fee);
		return r.db.add("withdrawals", "Id", o("UserId", me.opt("UserId"), "ZFBCount", account, "Money", money, "Fee", fee, "State", 1)).opt("Id");
	}

	static String md5(String s) throws Exception {
		StringBuilder out = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
			out.append(String.format("%02x", x));
		return out.toString();
	}
}
