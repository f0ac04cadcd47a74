/*
 * Robolectric tests of the chat screen: its "+" plugins, the cards they send, and the screens each
 * card opens on the other side. A test first sets up backend records by posting to the backend as
 * each user; pair, agreement, loanedPlan, colleague and loanedPush build on one another in that
 * order. It then logs one user in through the real screens with as(), opens a private chat with
 * chat() and a plugin's screen with plugin(). It hands that screen's result back with back(),
 * which is when the chat sends its card. The other user logs in and opens the card with tapCard().
 * Every started intent is taken with next() and built by hand, and waitHttp follows each step that
 * sends requests. The IM connection is process-wide: say() and connectAs() switch it to another
 * user, so as() must follow before acting as the logged-in user again.
 */
package com.renvinor.rongyun;

import static com.renvinor.TestEnv.click;
import static com.renvinor.TestEnv.next;
import static com.renvinor.TestEnv.waitFor;
import static com.renvinor.TestEnv.waitHttp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.ResponseHandler;
import com.alipay.sdk.app.PayTask;
import com.renvinor.ClientMainActivity;
import com.renvinor.R;
import com.renvinor.SalesmanMainActivity;
import com.renvinor.TestEnv;
import com.renvinor.activity_chatextends.AgentDealActivity;
import com.renvinor.activity_chatextends.AgentServiceDealActivity;
import com.renvinor.activity_chatextends.ChargeClientActivity;
import com.renvinor.activity_chatextends.ChargeSalesmanActivity;
import com.renvinor.activity_chatextends.CheckServiceDealActivity;
import com.renvinor.activity_chatextends.ClientPayActivity;
import com.renvinor.activity_chatextends.CreateClientActivity;
import com.renvinor.activity_chatextends.CreditPlanActivity;
import com.renvinor.activity_chatextends.PaymentActivity;
import com.renvinor.activity_chatextends.ReleaseClientActivity;
import com.renvinor.activity_chatextends.ReleasePosterActivity;
import com.renvinor.activity_client.ClientSignActivity;
import com.renvinor.activity_client.SignActivity;
import com.renvinor.activity_define_chat.CheckPlanActivity;
import com.renvinor.activity_define_chat.ClientMsgActivity;
import com.renvinor.activity_define_chat.NextPayACtivity;
import com.renvinor.activity_define_chat.PosterActivity;
import com.renvinor.activity_salesman.CheckSubDealActivity;
import com.renvinor.activity_salesman.NextCheckDealActivity;
import com.renvinor.activity_salesman.NextSignActivity;
import com.renvinor.activity_salesman.ProtocolSignActivity;
import com.renvinor.activity_salesman.SubAccountDealActivity;
import com.renvinor.adapter2.ReleaseClientAdapter;
import com.renvinor.backend.Backend;
import com.renvinor.define_chat_style.ExtraMessage;
import com.renvinor.define_chat_style.ServiceDealMsg;
import com.renvinor.model2.ClientInfo2;
import com.renvinor.model2.Product;
import com.renvinor.myactivity.CheckClientActivity;
import com.renvinor.myactivity.LoginActivity;
import com.renvinor.myactivity.SelectActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Arrays;

import kankan.wheel.widget.WheelView;

import java.lang.reflect.Constructor;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Chat jobs: the conversation screen, its "+" plugins and the cards they send (E1-E10, C8-C10, P1-P2). */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
	private Backend backend;
	private Application app;
	/**
	 * Set by pair(), or salesman alone by a test; agreement, loanedPlan, colleague and loanedPush
	 * read them, so one of these must run first.
	 */
	private TestEnv.User salesman, client;

	@Before
	public void setUp() throws Exception {
		// A fresh backend per test, stopped in tearDown even after a failure.
		backend = TestEnv.backend();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** A salesman and a client who are friends (the client chose the salesman). */
	private void pair() throws Exception {
		salesman = TestEnv.login(2, "甲业务员");
		client = TestEnv.login(1, "乙客户");
		// FriendAdd is posted by the client with the salesman's id; the chats below rely on this
		// friendship.
		client.post("/KKUser/FriendAdd", "FriendType", "2", "addUserId", salesman.id);
	}

	/** Logs in as u through the login screen and opens the home screen (IM connected, plugins set, friends synced). */
	private void as(TestEnv.User u) throws Exception {
		// Drains intents left by earlier steps, so the next() calls below get the intents this
		// login starts.
		while (next() != null)
			;
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
		click(select.findViewById(u.type == 1 ? R.id.select_client : R.id.select_salesman));
		// The login screen is built from the intent the role button started.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next()).setup().get();
		((EditText) login.findViewById(R.id.phone)).setText(u.phone);
		((EditText) login.findViewById(R.id.password)).setText(u.password);
		click(login.findViewById(R.id.login_btn));
		Class<? extends Activity> home = u.type == 1 ? ClientMainActivity.class : SalesmanMainActivity.class;
		// Building the home from the intent the login started is what connects the IM; runServices
		// then runs what the home started.
		Robolectric.buildActivity(home, next()).setup();
		runServices();
	}

	@SuppressWarnings("unchecked")
	private void runServices() throws Exception {
		// Lets the home's requests answer before the started services are collected.
		waitHttp();
		// Robolectric only records startService calls, so each recorded intent's class is loaded
		// by name and run by hand until none are left; the second waitHttp covers the services'
		// own requests.
		for (Intent s; (s = shadowOf(app).getNextStartedService()) != null;)
			Robolectric.buildService((Class<Service>) Class.forName(s.getComponent().getClassName()), s).create().startCommand(0, 1);
		waitHttp();
	}

	/** The logged-in user's private chat with other, opened as the app opens it. */
	private ConversationActivity chat(TestEnv.User other) throws Exception {
		// startPrivateChat starts the conversation through an intent, which is built here as the
		// app's would be; waitHttp lets the chat's first requests answer.
		RongIM.getInstance().startPrivateChat(app, other.id, other.name);
		ConversationActivity c = Robolectric.buildActivity(ConversationActivity.class, next()).setup().get();
		waitHttp();
		return c;
	}

	/** from sends to a plain card over the IM, as another phone would. */
	private static void say(TestEnv.User from, TestEnv.User to) throws Exception {
		connectAs(from);
		// Sends a ServiceDealMsg through the IM connected as from. The IM stays connected as from
		// afterwards, which is why tests call as() again.
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, to.id, ServiceDealMsg.obtain("您好"), null, null, null);
		waitHttp();
	}

	/** Connects the IM as u, from another phone. */
	private static void connectAs(TestEnv.User u) throws Exception {
		// The token is built like the ones the app caches, the user id with a colon after it. The
		// callbacks are empty, so a failed connect goes unnoticed here, and waitHttp only gives it
		// time.
		RongIM.connect(u.id + ":x", new RongIMClient.ConnectCallback() {
			public void onSuccess(String userId) {
			}

			public void onError(RongIMClient.ErrorCode errorCode) {
			}

			public void onTokenIncorrect() {
			}
		});
		waitHttp();
	}

	/** The agency agreement of the pair, signed by the client (as E1 and C9 leave it); its id. */
	private String agreement() throws Exception {
		// The salesman creates the agreement; its id is the plain ObjData string of the answer.
		String id = salesman.post("/KKUser/MediProtocolAdd", "CustomerId", client.id, "CustomerName", "王五", "CustomerIDNumber", "440301199001011234",
				"CustomerMobile", "13800000000", "ServiceFee", "2", "Money", "300000").getString("ObjData");
		// Only the client's signature picture is sent; the salesman's is left empty.
		client.post("/KKUser/MediProtocolSign", "ProtocolId", id, "OppositeId", salesman.id, "CustomerSignPic", "http://pics.example/c.png", "SalesManSignPic", "");
		return id;
	}

	/** A credit plan of the pair, accepted and loaned: the client owes its fee. */
	private String loanedPlan() throws Exception {
		// Each call makes its own agreement through agreement(), so two calls give two agreements.
		String plan = salesman.post("/KKUser/MediPlanAdd", "Money", "200000", "Agency", "招商银行", "BusinessType", "经营贷", "PayRate", "3",
				"ProtocolId", agreement(), "CustomerId", client.id, "FinishTime", "30").getString("ObjData");
		client.post("/KKUser/MediPlanSign", "PlanId", plan, "SalesManId", salesman.id);
		// 100000 of the 200000 target is loaned; the fee checked later, 3000, is the 3 percent
		// PayRate of that loaned sum, not of the target.
		salesman.post("/KKUser/LoanMoney", "PlanId", plan, "Money", "100000");
		return plan;
	}

	/** A second salesman, the salesman's friend. */
	private TestEnv.User colleague() throws Exception {
		TestEnv.User b = TestEnv.login(2, "丙业务员");
		// b adds the salesman from his own side.
		b.post("/KKUser/FriendAdd", "FriendType", "2", "addUserId", salesman.id);
		return b;
	}

	/** The salesman's customer handed to b (plusMinus 1 split: b owes, 2 rebate: the salesman owes), signed and loaned. */
	private String loanedPush(TestEnv.User b, String plusMinus) throws Exception {
		// ResellerRate 1 and MyRate 2 split the PayRate of 3, the same 3 − 1 = 2 the hand-over
		// screen shows in the split test.
		JSONObject push = salesman.post("/KKUser/PlanAdd", "Money", "100000", "Agency", "建设银行", "BusinessType", "房贷", "PayRate", "3",
				"ResellerRate", "1", "PlusMinus", plusMinus, "IsShow", "1", "MyRate", "2", "CustomerId", "0", "PlanId", "0",
				"ProtocolId", agreement(), "FinishTime", "30", "ResellerId", b.id).getJSONArray("ObjData").getJSONObject(0);
		// b signs the sub-agreement the answer names, then the salesman loans the full 100000; the
		// plan's Id is returned for state checks.
		b.post("/KKUser/ProtocolSign", "SubProtocolId", push.getString("SubProtocolId"), "OppositeId", salesman.id, "SalesManSignPic", "",
				"CustomerSignPic", "http://pics.example/b.png");
		salesman.post("/KKUser/LoanMoney", "PlanId", push.getString("Id"), "Money", "100000");
		return push.getString("Id");
	}

	/** Taps pay on screen a and waits for the payment's answer. */
	private static void pay(Activity a, boolean paid) throws Exception {
		// Sets whether the payment started next reports success.
		PayTask.setNextPaidForTest(paid);
		click(a.findViewById(R.id.pay));
		// Both the paid and the failed outcome show a toast beginning with the same word, so the
		// wait ends either way; the reset keeps a later wait from matching this toast.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("支付"));
		waitHttp();
		ShadowToast.reset();
	}

	/** Picks item index on the wheel dialog shown last and confirms. */
	private static void pick(int index) throws Exception {
		// The wheel dialog opened by the last click; the index is set before confirming.
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.id_wheel)).setCurrentItem(index);
		click(d.findViewById(R.id.ok_select));
	}

	private static String state(TestEnv.User u, String planId, String type) throws Exception {
		// The State of the plan as the backend reports it for the given UserType, taken from the
		// first row.
		return u.post("/KKUser/PlanRequest", "PlanId", planId, "UserType", type).getJSONArray("ObjData").getJSONObject(0).getString("State");
	}

	private static String extra(ConversationActivity c, int row) {
		// The row's content is an ExtraMessage, and its extra is what the card carries: a plan id
		// on plan and contract cards, the paid sum on payment cards, a customer id on customer
		// cards.
		return ((ExtraMessage) ((Message) messages(c).getAdapter().getItem(row)).getContent()).getExtra();
	}

	private static ViewGroup panel(ConversationActivity c) {
		// The root view of the conversation fragment; its children are read by position.
		return (ViewGroup) c.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
	}

	private static ListView messages(ConversationActivity c) {
		// Child 0 of the panel is the message list; plugin() taps child 1, the "+" button, and
		// reads child 2, the plugin grid.
		return (ListView) panel(c).getChildAt(0);
	}

	/** Taps the "+" plugin titled title and opens the screen it starts, if any. */
	private <T extends Activity> T plugin(ConversationActivity c, String title, Class<T> screen) throws Exception {
		// The grid's children are TextViews; the last one whose text equals the title is tapped,
		// and a missing title fails with the title as the message.
		click(panel(c).getChildAt(1));
		ViewGroup grid = (ViewGroup) panel(c).getChildAt(2);
		View item = null;
		for (int i = 0; i < grid.getChildCount(); i++)
			if (((TextView) grid.getChildAt(i)).getText().toString().equals(title))
				item = grid.getChildAt(i);
		assertNotNull(title, item);
		click(item);
		// A plugin that refuses starts nothing, so open returns null and the screen class is never
		// compared.
		return open(screen);
	}

	/** The screen started last, opened; null if none was started. */
	private <T extends Activity> T open(Class<T> screen) throws Exception {
		Intent i = next();
		if (i == null)
			return null;
		// The started screen must be the class the caller expects.
		assertEquals(screen.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(screen, i).setup().get();
		waitHttp();
		return a;
	}

	/** Screen opened straight from intent, its first requests answered. */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
		// Unlike open(Class), this takes no intent from the queue, so screens can be tried with
		// the extras a card would carry.
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		waitHttp();
		return a;
	}

	/** Hands the result of the finished screen s back to the chat, as the system does. */
	private void back(ConversationActivity c, Activity s) throws Exception {
		assertTrue(s.isFinishing());
		// The screen's own intent is the request, so Robolectric delivers the result under the
		// code it was started with; the chat then sends its card, and waitHttp lets that finish.
		shadowOf(c).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		waitHttp();
	}

	/** Waits for the chat to show n cards and taps the one at pos (the last by default). */
	private static void tapCard(ConversationActivity c, int n, int pos) throws Exception {
		ListView list = messages(c);
		// Cards arrive through the IM after a delay, so the count is awaited first; the item click
		// gets a real row view built by the adapter for that position.
		waitFor(() -> list.getAdapter().getCount() == n);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		waitHttp();
	}

	private static void tapCard(ConversationActivity c, int n) throws Exception {
		// Taps the newest card.
		tapCard(c, n, n - 1);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		type(a.findViewById(id), s);
	}

	private static void type(View edit, String s) {
		((EditText) edit).setText(s);
	}

	/** Hands screen a's response method the given strings (url field names read from a), as its callback does. */
	private static void answer(Activity a, String method, String... args) {
		ClassParameter<?>[] p = new ClassParameter<?>[args.length];
		for (int i = 0; i < args.length; i++)
			p[i] = ClassParameter.from(String.class, args[i].endsWith("Url") ? ReflectionHelpers.getField(a, args[i]) : args[i]);
		ReflectionHelpers.callInstanceMethod(a, method, p);
	}

	@Test
	public void e10_conversationFromUriRejectedTokenAndPortraits() throws Exception {
		Locale locale = Locale.getDefault();
		// The screen is created under a Turkish default locale, where case changes of the letter i
		// differ, so reading "private" from the URI must not depend on the default locale; the
		// finally restores the locale for the rest of the run.
		Locale.setDefault(new Locale("tr", "TR"));
		ConversationActivity expired;
		try {
			expired = Robolectric.buildActivity(ConversationActivity.class,
					new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.renvinor/conversation/private?targetId=7&title=丙"))).setup().get();
		} finally {
			Locale.setDefault(locale);
		}
		waitHttp();
		// The title comes from the URI's title parameter.
		assertEquals("丙", text(expired, R.id.title));
		// With nobody logged in, the token is refused: the login screen starts and the chat
		// finishes.
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(expired.isFinishing());
		assertEquals("帐号已过期请重新登录", ShadowToast.getTextOfLatestToast());

		pair();
		// The client's need order to the salesman, whose figures the profile opened from the card
		// shows.
		client.post("/KKUser/CustomerOrder", "SalesManId", salesman.id, "City", "深圳市", "LoanMoney", "30", "LoanMouth", "12",
				"Requirement", "1,2", "Industry", "2", "Profession", "1", "CompanyType", "1", "Assets", "1", "Credit", "1",
				"Age", "1", "SocialInsurance", "1", "PayWay", "1");
		// After say() the IM is the client's, so as() logs the salesman back in.
		say(client, salesman);
		as(salesman);
		ConversationActivity c = chat(client);
		ListView list = messages(c);
		assertEquals(1, list.getAdapter().getCount());
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		// The row's first child opens the client's profile.
		click(row.getChildAt(0));
		CheckClientActivity check = open(CheckClientActivity.class);
		assertEquals("乙客户", text(check, R.id.name));
		assertEquals("30", text(check, R.id.need_num));
		assertEquals("深圳市", text(check, R.id.city));

		say(salesman, client);
		as(client);
		// The IM is switched to the salesman before the push link is opened; the chat must
		// reconnect as the logged-in client, as the next assertion checks.
		connectAs(salesman);
		ConversationActivity push = Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("rong://com.renvinor/conversation/private?targetId=" + salesman.id + "&push=true&pushId=1"))).setup().get();
		waitHttp();
		assertEquals(client.id, RongIM.getInstance().getRongIMClient().getCurrentUserId());
		list = messages(push);
		// Row 1 is the salesman's card, after the client's own message in row 0; its first child
		// starts a screen carrying the salesman as ShopId.
		click(((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0));
		assertEquals(salesman.id, next().getStringExtra("ShopId"));
	}

	@Test
	public void e1c9_agencyAgreementSignedBySalesmanThenClient() throws Exception {
		pair();
		as(salesman);
		ConversationActivity c = chat(client);
		AgentDealActivity deal = plugin(c, "签单", AgentDealActivity.class);
		type(deal, R.id.name, "王五");
		type(deal, R.id.card_id, "440301199001011234");
		type(deal, R.id.phone, "13800000000");
		// The amount is still empty, so the form refuses.
		type(deal, R.id.service_fee, "2.5");
		click(deal.findViewById(R.id.ok_btn));
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		type(deal, R.id.need_num, "300000");
		click(deal.findViewById(R.id.ok_btn));
		// The finished form's result makes the chat open the agreement text; that screen's result
		// opens the signature pad, and the pad's result sends the card.
		back(c, deal);
		AgentServiceDealActivity read = open(AgentServiceDealActivity.class);
		assertTrue(text(read, R.id.deal_detail).contains("440301199001011234"));
		click(read.findViewById(R.id.ok_btn));
		back(c, read);
		SignActivity pad = open(SignActivity.class);
		click(pad.findViewById(R.id.agree_btn));
		back(c, pad);
		waitFor(() -> messages(c).getAdapter().getCount() == 1);

		as(client);
		ConversationActivity mine = chat(salesman);
		tapCard(mine, 1);
		CheckServiceDealActivity check = open(CheckServiceDealActivity.class);
		// Not yet signed by the client: the button row shows, with the salesman's signature drawn.
		assertEquals(View.VISIBLE, check.findViewById(R.id.ll_btn).getVisibility());
		assertNotNull(((ImageView) check.findViewById(R.id.salesman_sign)).getDrawable());
		click(check.findViewById(R.id.ok_btn));
		ClientSignActivity sign = open(ClientSignActivity.class);
		click(sign.findViewById(R.id.agree_btn));
		// Agreeing on the pad finishes it.
		assertTrue(sign.isFinishing());
		tapCard(mine, 1);
		check = open(CheckServiceDealActivity.class);
		// Reopened after signing: the buttons are hidden and the client's signature is drawn.
		assertEquals(View.GONE, check.findViewById(R.id.ll_btn).getVisibility());
		assertNotNull(((ImageView) check.findViewById(R.id.customer_sign)).getDrawable());
	}

	@Test
	public void e2c8_creditPlanSentAndAcceptedInChat() throws Exception {
		pair();
		String protocol = agreement();
		as(salesman);
		ConversationActivity c = chat(client);
		CreditPlanActivity plan = plugin(c, "开单", CreditPlanActivity.class);
		// No plans exist yet for the pair.
		assertEquals("暂时没有可用方案", text(plan, R.id.plan_list));
		click(plan.findViewById(R.id.img_deal));
		pick(0);
		// The picked agreement shows as its id, a space and the customer's name.
		assertEquals(protocol + " 王五", text(plan, R.id.deal_list));
		type(plan, R.id.num, "200000");
		type(plan, R.id.agency, "招商银行");
		type(plan, R.id.business_type, "经营贷");
		type(plan, R.id.fee, "3");
		type(plan, R.id.time, "30");
		click(plan.findViewById(R.id.push));
		back(c, plan);
		// A second plan copies the first: picking it fills the fields.
		plan = plugin(c, "开单", CreditPlanActivity.class);
		click(plan.findViewById(R.id.img_plan));
		pick(0);
		assertEquals("200000", text(plan, R.id.num));
		click(plan.findViewById(R.id.push));
		back(c, plan);
		waitFor(() -> messages(c).getAdapter().getCount() == 2);
		// The cards' extras are the two plan ids, oldest first.
		String first = extra(c, 0), second = extra(c, 1);
		tapCard(c, 2);
		// The sender's own plan card opens without the answer buttons.
		assertEquals(View.GONE, open(CheckPlanActivity.class).findViewById(R.id.ll_btn).getVisibility());

		as(client);
		ConversationActivity mine = chat(salesman);
		tapCard(mine, 2);
		CheckPlanActivity check = open(CheckPlanActivity.class);
		click(check.findViewById(R.id.cancel));
		// Cancelling the newer plan leaves its state at 1; accepting the older one below moves it
		// to 2.
		assertEquals("1", state(client, second, "1"));
		tapCard(mine, 2, 0);
		check = open(CheckPlanActivity.class);
		assertEquals("王五", text(check, R.id.name));
		assertEquals("经营贷", text(check, R.id.type));
		assertEquals("200000元", text(check, R.id.target_num));
		click(check.findViewById(R.id.submit));
		assertEquals("2", state(client, first, "1"));
		// Accepting returns to the chat with the salesman, read from the targetId of the started
		// URI.
		assertEquals(salesman.id, next().getData().getQueryParameter("targetId"));
	}

	@Test
	public void e3p1_commissionChargedInChatIsPaidOnlyWhenAlipayPays() throws Exception {
		pair();
		String plan = loanedPlan();
		TestEnv.User b = colleague();
		String push = loanedPush(b, "1");
		as(salesman);
		ConversationActivity c = chat(client);
		ChargeClientActivity charge = plugin(c, "收取费用", ChargeClientActivity.class);
		click(charge.findViewById(R.id.charge));
		// Charging with no plan chosen is refused.
		assertEquals("请选择方案", ShadowToast.getTextOfLatestToast());
		ListView deals = charge.findViewById(R.id.listview);
		// A row built straight from the adapter: its agreement link opens the signed agreement
		// read-only, and item 0 of its nested list chooses the plan.
		View deal = deals.getAdapter().getView(0, null, deals);
		click(deal.findViewById(R.id.check_deal));
		assertEquals(View.GONE, open(CheckServiceDealActivity.class).findViewById(R.id.ll_btn).getVisibility());
		ListView options = deal.findViewById(R.id.listview);
		options.performItemClick(null, 0, 0);
		click(charge.findViewById(R.id.charge));
		back(c, charge);
		waitFor(() -> messages(c).getAdapter().getCount() == 1);
		// The same salesman charges b, in their chat, for the split plan.
		ConversationActivity toB = chat(b);
		ChargeSalesmanActivity chargeB = plugin(toB, "收取费用", ChargeSalesmanActivity.class);
		click(chargeB.findViewById(R.id.img_plan));
		pick(0);
		// The picked plan shows its loaned sum, the whole 100000.
		assertEquals("100000元", text(chargeB, R.id.really_number));
		click(chargeB.findViewById(R.id.charge));
		back(toB, chargeB);
		waitFor(() -> messages(toB).getAdapter().getCount() == 1);

		as(client);
		ConversationActivity mine = chat(salesman);
		// The card names the plan's business type.
		assertEquals("经营贷向您收取佣金", ((TextView) messages(mine).getAdapter().getView(0, null, messages(mine)).findViewById(R.id.msg)).getText().toString());
		tapCard(mine, 1);
		NextPayACtivity bill = open(NextPayACtivity.class);
		assertEquals(View.VISIBLE, bill.findViewById(R.id.ll_state).getVisibility());
		// 3 percent of the 100000 loaned.
		assertEquals("3000", text(bill, R.id.service_fee));
		pay(bill, false);
		// A failed payment moves the plan to 3; only a paid one reaches 4.
		assertEquals("3", state(client, plan, "1"));
		pay(bill, true);
		assertEquals("4", state(client, plan, "1"));

		as(b);
		// b pays the split fee from the card in his chat.
		tapCard(chat(salesman), 1);
		bill = open(NextPayACtivity.class);
		pay(bill, true);
		assertEquals("4", state(b, push, "2"));
	}

	@Test
	public void p2c10_feePaidFromChatSendsPaymentCardOnlyWhenPaid() throws Exception {
		pair();
		String plan = loanedPlan();
		TestEnv.User b = colleague();
		String push = loanedPush(b, "2");
		as(salesman);
		ConversationActivity c = chat(b);
		PaymentActivity payment = plugin(c, "支付费用", PaymentActivity.class);
		click(payment.findViewById(R.id.pay));
		// Paying before picking a plan is refused.
		assertEquals("请选择您要支付的方案", ShadowToast.getTextOfLatestToast());
		click(payment.findViewById(R.id.img_plan));
		pick(0);
		assertEquals("房贷", text(payment, R.id.tv_type));
		type(payment, R.id.pay_number, "800");
		pay(payment, true);
		back(c, payment);
		waitFor(() -> messages(c).getAdapter().getCount() == 1);
		// The card carries the sum typed, 800.
		assertEquals("800", extra(c, 0));
		assertEquals("4", state(b, push, "2"));

		as(client);
		ConversationActivity mine = chat(salesman);
		ClientPayActivity fee = plugin(mine, "付费", ClientPayActivity.class);
		click(fee.findViewById(R.id.img_plan));
		pick(0);
		pay(fee, false);
		// A failed payment keeps the screen open and sends no card; the state stays 3.
		assertTrue(!fee.isFinishing());
		assertEquals(0, messages(mine).getAdapter().getCount());
		assertEquals("3", state(client, plan, "1"));
		pay(fee, true);
		back(mine, fee);
		waitFor(() -> messages(mine).getAdapter().getCount() == 1);
		// The client's card carries the fee, 3000.
		assertEquals("3000", extra(mine, 0));
		assertEquals("4", state(client, plan, "1"));
	}

	@Test
	public void e4e5_customerHandedOverUnderSplitContractAndCountersigned() throws Exception {
		pair();
		salesman.post("/KKUser/MediPlanAdd", "Money", "200000", "Agency", "招商银行", "BusinessType", "经营贷", "PayRate", "3",
				"ProtocolId", agreement(), "CustomerId", client.id, "FinishTime", "30");
		TestEnv.User b = colleague();
		as(salesman);
		ConversationActivity c = chat(b);
		com.renvinor.activity_chatextends.PushClientActivity hand = plugin(c, "甩单合同", com.renvinor.activity_chatextends.PushClientActivity.class);
		click(hand.findViewById(R.id.img_plan));
		// The plan picker needs a customer first.
		assertEquals("请先选择客户", ShadowToast.getTextOfLatestToast());
		click(hand.findViewById(R.id.img_client));
		pick(0);
		click(hand.findViewById(R.id.img_plan));
		pick(0);
		assertEquals("3", text(hand, R.id.client_fee));
		type(hand, R.id.salesman_get_fee, "1");
		click(hand.findViewById(R.id.ll_plus_minus));
		// Option 0 of this wheel is the split, which the offer screen later shows.
		pick(0);
		// b gets 1 of the client's 3, leaving 2 for the salesman.
		assertEquals("2", text(hand, R.id.my_get_fee));
		click(hand.findViewById(R.id.push));
		back(c, hand);
		SubAccountDealActivity contract = open(SubAccountDealActivity.class);
		assertTrue(text(contract, R.id.deal_detail).contains("王五"));
		click(contract.findViewById(R.id.next));
		back(c, contract);
		ProtocolSignActivity pad = open(ProtocolSignActivity.class);
		click(pad.findViewById(R.id.agree_btn));
		back(c, pad);
		waitFor(() -> messages(c).getAdapter().getCount() == 1);
		// The card's extra is the id of the plan handed over.
		String plan = extra(c, 0);

		as(b);
		ConversationActivity mine = chat(salesman);
		tapCard(mine, 1);
		com.renvinor.activity_define_chat.PushClientActivity offer = open(com.renvinor.activity_define_chat.PushClientActivity.class);
		assertEquals("王五", text(offer, R.id.name));
		assertEquals("中介费：分账", text(offer, R.id.tv_plusminus));
		click(offer.findViewById(R.id.accept));
		NextCheckDealActivity review = open(NextCheckDealActivity.class);
		String terms = text(review, R.id.deal_detail);
		// The terms carry the salesman as the first party and the agreement's customer.
		assertTrue(terms, terms.contains("甲方：甲业务员") && terms.contains("客户姓名王五身份证号（440301199001011234）") && terms.contains("业务品种：经营贷"));
		ClassParameter<String> empty = ClassParameter.from(String.class, "{\"IsSuccess\":true,\"ObjData\":[]}");
		// Both contract screens must take an answer without rows.
		ReflectionHelpers.callInstanceMethod(review, "parseResponse", empty);
		ReflectionHelpers.callInstanceMethod(contract, "parseProtocol", empty);
		click(review.findViewById(R.id.next));
		NextSignActivity sign = open(NextSignActivity.class);
		click(sign.findViewById(R.id.agree_btn));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// b's signature is recorded: IsSign is 1 for UserType 2.
		assertEquals("1", b.post("/KKUser/PlanRequest", "PlanId", plan, "UserType", "2").getJSONArray("ObjData").getJSONObject(0).getString("IsSign"));
		tapCard(mine, 1);
		assertNotNull(open(CheckSubDealActivity.class));

		as(salesman);
		tapCard(chat(b), 1);
		CheckSubDealActivity own = open(CheckSubDealActivity.class);
		assertEquals("合作佣金分账协议", text(own, R.id.deal_title));
		// The sender's view of the signed contract hides the next step.
		assertEquals(View.GONE, own.findViewById(R.id.rl_next).getVisibility());
		ReflectionHelpers.callInstanceMethod(own, "parseResponse", empty);
	}

	@Test
	public void e4_newPlanHandedOverCarriesNoLoadedPlan() throws Exception {
		pair();
		String protocol = agreement();
		salesman.post("/KKUser/MediPlanAdd", "Money", "200000", "Agency", "招商银行", "BusinessType", "经营贷", "PayRate", "3",
				"ProtocolId", protocol, "CustomerId", client.id, "FinishTime", "30");
		TestEnv.User b = colleague();
		as(salesman);
		com.renvinor.activity_chatextends.PushClientActivity hand = plugin(chat(b), "甩单合同", com.renvinor.activity_chatextends.PushClientActivity.class);
		click(hand.findViewById(R.id.img_client));
		pick(0);
		click(hand.findViewById(R.id.img_plan));
		// Choosing a new plan instead of the loaded one brings up the amount and type fields.
		click(hand.findViewById(R.id.new_plan));
		type(hand, R.id.money, "50000");
		type(hand, R.id.type, "装修贷");
		click(hand.findViewById(R.id.push));
		assertTrue(hand.isFinishing());
		// The hand-over made a new plan under the agreement, next to the one posted before, which
		// gives two.
		assertEquals(2, salesman.post("/KKUser/ShopLoanPushList", "ProtocolId", protocol).getJSONArray("ObjData").length());
	}

	@Test
	public void e6e7_customersPublishedFromListAndNewFormShowTheirProfile() throws Exception {
		pair();
		agreement();
		client.post("/KKUser/CustomerOrder", "SalesManId", salesman.id, "City", "深圳市", "LoanMoney", "300000", "LoanMouth", "12",
				"Requirement", "1", "Industry", "2", "Profession", "1", "CompanyType", "3", "Assets", "1", "Credit", "1",
				"Age", "30", "SocialInsurance", "1", "PayWay", "1");
		TestEnv.User b = colleague();
		as(salesman);
		ConversationActivity c = chat(b);
		ReleaseClientActivity release = plugin(c, "甩单", ReleaseClientActivity.class);
		click(release.findViewById(R.id.release));
		// Publishing with no customer ticked is refused.
		assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
		ListView customers = release.findViewById(R.id.listview);
		View row = customers.getAdapter().getView(0, null, customers);
		// The customer with the signed agreement is listed as signed.
		assertEquals("已签单客户", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
		type(row.findViewById(R.id.remark), "急用");
		type(row.findViewById(R.id.rate), "3");
		// Remark and rate are typed into the row, and the row's tick selects it.
		click(row.findViewById(R.id.select));
		click(release.findViewById(R.id.release));
		back(c, release);
		release = plugin(c, "甩单", ReleaseClientActivity.class);
		click(release.findViewById(R.id.rl_add));
		// The add row makes the chat open a new-customer form instead.
		back(c, release);
		CreateClientActivity form = open(CreateClientActivity.class);
		type(form, R.id.et_name, "赵六");
		type(form, R.id.et_num, "50000");
		type(form, R.id.et_need, "装修");
		click(form.findViewById(R.id.release));
		back(c, form);
		// Two cards: the listed customer, then the new one.
		waitFor(() -> messages(c).getAdapter().getCount() == 2);

		as(b);
		ConversationActivity mine = chat(salesman);
		assertEquals("甲业务员发布了一个客户", ((TextView) messages(mine).getAdapter().getView(1, null, messages(mine)).findViewById(R.id.msg)).getText().toString());
		tapCard(mine, 2, 0);
		ClientMsgActivity profile = open(ClientMsgActivity.class);
		// The profile shows the client's own order mapped to labels, together with the remark
		// typed in the row.
		assertEquals("乙客户", text(profile, R.id.name));
		assertEquals("30", text(profile, R.id.num));
		assertEquals("房地产", text(profile, R.id.industry));
		assertEquals("急用", text(profile, R.id.remark));
		assertEquals("事业单位", text(profile, R.id.type));
		// The rate typed in the row, 3, is stored as the customer's Fee.
		assertEquals(3, b.post("/KKUser/CustomerRequest", "PublishCustomerId", extra(mine, 0)).getJSONArray("ObjData").getJSONObject(0).getInt("Fee"));
		assertEquals("甲业务员", text(profile, R.id.publish_name));
		tapCard(mine, 2, 1);
		profile = open(ClientMsgActivity.class);
		assertEquals("赵六", text(profile, R.id.name));
		assertEquals("装修", text(profile, R.id.remark));
	}

	/** E6: a customer row reused for another customer edits only that one; a rate past 9 digits is cut. */
	@Test
	public void e6_reusedReleaseRowEditsOnlyItsOwnCustomer() {
		ClientInfo2 first = new ClientInfo2(), second = new ClientInfo2();
		first.setCustomerName("甲");
		first.setFee(2);
		first.setRemark("急用");
		second.setCustomerName("乙");
		second.setIsShowFee(1);
		ReleaseClientAdapter adapter = new ReleaseClientAdapter(app, Arrays.asList(first, second));
		// The row built for position 0 is reused for position 1, as a list does when scrolling;
		// the typed text must reach the second customer only.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		// Ten digits are cut to the first nine: 3000000000 becomes 300000000, which fits an int.
		type(row.findViewById(R.id.rate), "3000000000");
		type(row.findViewById(R.id.remark), "装修");
		assertEquals(2, first.getFee());
		assertEquals("急用", first.getRemark());
		// The second customer's show flag of 1 must not leak into the first.
		assertEquals(0, first.getIsShowFee());
		assertEquals(300000000, second.getFee());
		assertEquals("装修", second.getRemark());
	}

	@Test
	public void e8e9_vipPublishesAdsOfStoreProducts() throws Exception {
		salesman = TestEnv.login(2, "甲业务员");
		TestEnv.User b = colleague();
		for (String name : new String[] { "房贷", "车贷" })
			salesman.post("/KKUser/ProductAdd", "Name", name, "ProductType", "1", "Condition", "1", "Special", "1", "Remark", "低息");
		as(salesman);
		ConversationActivity c = chat(b);
		// Without VIP the plugin opens no screen and shows a dialog with an OK button instead.
		assertNull(plugin(c, "发布广告", ReleasePosterActivity.class));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok));

		salesman.post("/KKUser/OpenVIP", "Month", "1", "Money", "19");
		// Logging in again reloads the salesman's status after the VIP purchase.
		as(salesman);
		ConversationActivity vip = chat(b);
		ReleasePosterActivity ad = plugin(vip, "发布广告", ReleasePosterActivity.class);
		ListView products = ad.findViewById(R.id.listview);
		click(products.getAdapter().getView(0, null, products).findViewById(R.id.select));
		click(ad.findViewById(R.id.release));
		back(vip, ad);
		ad = plugin(vip, "发布广告", ReleasePosterActivity.class);
		products = ad.findViewById(R.id.listview);
		// The second ad takes product 1 and adds a new product typed in.
		click(products.getAdapter().getView(1, null, products).findViewById(R.id.select));
		click(ad.findViewById(R.id.rl_add));
		type(ad, R.id.et_name, "信用贷");
		click(ad.findViewById(R.id.release));
		back(vip, ad);
		waitFor(() -> messages(vip).getAdapter().getCount() == 2);

		as(b);
		ConversationActivity mine = chat(salesman);
		tapCard(mine, 2, 0);
		ListView shown = open(PosterActivity.class).findViewById(R.id.listview);
		// The first ad lists its one product.
		assertEquals(1, shown.getAdapter().getCount());
		tapCard(mine, 2);
		PosterActivity poster = open(PosterActivity.class);
		shown = poster.findViewById(R.id.listview);
		assertEquals(2, shown.getAdapter().getCount());
		// The newly added product comes first.
		assertEquals("信用贷", ((Product) shown.getAdapter().getItem(0)).getName());
		assertEquals("甲业务员", text(poster, R.id.user_store));
		// The two products posted at the start plus the one the second ad added.
		assertEquals("3", text(poster, R.id.product_num));
	}

	@Test
	public void screensStandEmptyAnswersAndPlansWithoutTheUnnamedField() throws Exception {
		// An answer that succeeds with no rows.
		String empty = "{\"IsSuccess\":true,\"ObjData\":[]}";
		// Screens are opened straight from card extras, without a chat.
		Intent deal = new Intent().putExtra("DealId", "1").putExtra("TargetId", "2");
		answer(open(AgentServiceDealActivity.class, deal), "handleResult", empty);
		answer(open(CheckServiceDealActivity.class, deal), "parseResponse", empty);
		ReleasePosterActivity ad = open(ReleasePosterActivity.class, new Intent());
		click(ad.findViewById(R.id.release));
		// Publishing before the shop info has answered is refused with the network toast, and an
		// empty shop info answer keeps it refusing.
		assertEquals("网络不稳定，请稍后再试。", ShadowToast.getTextOfLatestToast());
		answer(ad, "handleResponse", empty, "shopInfoUrl");
		ShadowToast.reset();
		click(ad.findViewById(R.id.release));
		assertEquals("网络不稳定，请稍后再试。", ShadowToast.getTextOfLatestToast());

		CreditPlanActivity plan = open(CreditPlanActivity.class, deal);
		// A plan row handed in directly, without the backend; picking it fills the amount.
		answer(plan, "handleResponse", "sendPlanUrl", "{\"IsSuccess\":true,\"ObjData\":[{\"Agency\":\"招商银行\","
				+ "\"BusinessType\":\"经营贷\",\"CustomerId\":2,\"Money\":200000,\"PayRate\":3,\"ProtocolId\":1,\"FinishTime\":30}]}");
		click(plan.findViewById(R.id.img_plan));
		pick(0);
		assertEquals("200000", text(plan, R.id.num));
		PaymentActivity payment = open(PaymentActivity.class, deal);
		// A plan list row for the payment screen, picked so that its type shows.
		answer(payment, "handleResponse", "planListUrl", "{\"IsSuccess\":true,\"ObjData\":[{\"BusinessType\":\"房贷\","
				+ "\"ActualAmount\":100000,\"PlanId\":3,\"ServiceMoney\":1000,\"TargetAmount\":100000,\"Name\":\"建设银行\"}]}");
		click(payment.findViewById(R.id.img_plan));
		pick(0);
		assertEquals("房贷", text(payment, R.id.tv_type));
	}

	@Test
	public void cardScreensTakeAnswersWithoutRows() throws Exception {
		pair();
		// Drains the intents left by pair(), so assertNull(next()) below sees only what the offer
		// screen starts.
		while (next() != null)
			;
		String none = "{\"IsSuccess\":true,\"Msg\":\"\",\"ObjData\":[]}";
		// The extras a card would carry, all pointing at the salesman.
		Intent card = new Intent().putExtra("tagId", "1").putExtra("UserId", salesman.id).putExtra("PlanId", "1").putExtra("SendId", salesman.id)
				.putExtra("TargetId", salesman.id);
		answer(open(CheckPlanActivity.class, card), "handleResponse", "planRequestUrl", none);
		answer(open(ClientMsgActivity.class, card), "handleResponse", none);
		NextPayACtivity bill = open(NextPayACtivity.class, card);
		// An empty answer first, then a row whose type the bill shows.
		answer(bill, "onResponse", "planInfoUrl", none);
		answer(bill, "onResponse", "planInfoUrl", "{\"IsSuccess\":true,\"ObjData\":[{\"BusinessType\":\"车贷\",\"ActualAmount\":1,\"PlanId\":3,"
				+ "\"ServiceMoney\":1,\"TargetAmount\":1,\"Name\":\"\",\"State\":1}]}");
		assertEquals("车贷", text(bill, R.id.tv_type));
		com.renvinor.activity_define_chat.PushClientActivity offer = open(com.renvinor.activity_define_chat.PushClientActivity.class, card);
		// Accepting before and after an empty request answer starts nothing.
		click(offer.findViewById(R.id.accept));
		answer(offer, "onResponse", "planRequestUrl", none);
		click(offer.findViewById(R.id.accept));
		assertNull(next());
		// DealQueryCallback is built through its first declared constructor, with the accept
		// button as its only non-null argument; an empty answer must start nothing.
		Constructor<?> query = Class.forName("com.renvinor.messageprovider.DealQueryCallback").getDeclaredConstructors()[0];
		query.setAccessible(true);
		((ResponseHandler) query.newInstance(null, offer.findViewById(R.id.accept), null, null)).onSuccess(200, none);
		assertNull(next());

		PosterActivity poster = open(PosterActivity.class, card);
		answer(poster, "onResponse", none, "userInfoUrl");
		// The user-info handler takes an empty list, then an answer without ObjData, then a row
		// whose NickName it shows.
		answer(poster, "onResponse", "{\"IsSuccess\":true}", "userInfoUrl");
		answer(poster, "onResponse", "{\"IsSuccess\":true,\"ObjData\":[{\"NickName\":\"乙\",\"Remark\":\"\",\"ProductCount\":0,\"CustomerCount\":0}]}", "userInfoUrl");
		assertEquals("乙", text(poster, R.id.user_store));
		answer(poster, "onResponse", none, "adsUrl");
		ListView shown = poster.findViewById(R.id.listview);
		// No ads give no rows.
		assertEquals(0, shown.getAdapter().getCount());
		String product = "{\"ProductId\":1,\"ShopId\":" + salesman.id + ",\"Name\":\"房贷\",\"Condition\":\"1\",\"ProductType\":1,\"Remark\":\"\",\"Special\":1}";
		// Two ads with the same product give two rows. The product's ShopId is the salesman's, and
		// once the requests answer, his name replaces the one shown.
		answer(poster, "onResponse", "{\"IsSuccess\":true,\"ObjData\":[{\"ProductList\":[" + product + "]},{\"ProductList\":[" + product + "]}]}", "adsUrl");
		waitHttp();
		assertEquals(2, shown.getAdapter().getCount());
		assertEquals("甲业务员", text(poster, R.id.user_store));
	}

	@Test
	public void pluginsRefuseTheWrongKindOfTarget() throws Exception {
		pair();
		TestEnv.User b = colleague();
		as(salesman);
		// Each plugin title paired with the toast it shows in the wrong kind of chat.
		String[][] refusals = { { "签单", "只能给客户发中介协议" }, { "开单", "只能给客户发信贷方案" }, { "甩单合同", "只能甩单给业务员" },
				{ "支付费用", "不用给客户支付费用" }, { "甩单", "只能给业务员发布客户" } };
		for (int i = 0; i < refusals.length; i++) {
			// The first two belong in a client chat and are tried on colleague b; the rest belong
			// between salesmen and are tried on the client. A refusal starts nothing, so plugin
			// returns null.
			assertNull(plugin(chat(i < 2 ? b : client), refusals[i][0], Activity.class));
			assertEquals(refusals[i][1], ShadowToast.getTextOfLatestToast());
		}
	}
}
