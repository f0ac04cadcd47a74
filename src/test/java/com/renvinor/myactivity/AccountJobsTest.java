/*
 * Robolectric tests that drive the account screens by tapping their views against a backend
 * started for each test. They cover splash routing, role choice, login and its refusals, SMS
 * sign-up for salesmen and clients, the profile and clan pick, sign-up through a salesman's link,
 * adding a friend and the home tabs. Screens are not chained for the test: each test takes the
 * intent the last screen started with next(), builds that activity itself, and calls waitHttp so
 * pending requests have answered before it asserts. Results are read back from shared preferences
 * (UserId, UserKey, ISFIRST, SELECT_TYPE) and from the backend's own answers. Because next() hands
 * out started intents in order, a test must consume every intent it expects before reading the one
 * it checks.
 */
package com.renvinor.myactivity;

import static com.renvinor.TestEnv.click;
import static com.renvinor.TestEnv.next;
import static com.renvinor.TestEnv.open;
import static com.renvinor.TestEnv.waitFor;
import static com.renvinor.TestEnv.waitHttp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.renvinor.ClientMainActivity;
import com.renvinor.R;
import com.renvinor.SalesmanMainActivity;
import com.renvinor.TestEnv;
import com.renvinor.activity_client.ClientRegisterActivity;
import com.renvinor.activity_client.FindMoneyActivity;
import com.renvinor.activity_client.SelectServiceActivity;
import com.renvinor.activity_salesman.GroupActivity;
import com.renvinor.activity_salesman.MyClanActivity;
import com.renvinor.activity_salesman.NewStoreActivity;
import com.renvinor.backend.Backend;
import com.renvinor.dict.BorrowerGrade;
import com.renvinor.dict.LoanType;
import com.renvinor.fragment.ContactsFragment;
import com.renvinor.fragment.FinancialMarketFragment;
import com.renvinor.fragment.InformationFragment;
import com.renvinor.fragment.MsgClientFragment;
import com.renvinor.fragment.MsgSalesmanFragment;
import com.renvinor.fragment.MyFindFragment;
import com.renvinor.fragment.NewStoreFragment;
import com.renvinor.fragment.WorkFragment;
import com.renvinor.model2.ContactInfo;
import com.renvinor.service.GetFriendService;
import com.renvinor.util.Md5Util;
import com.renvinor.util.PrefsHelper;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs A1-A8: launch, role, login, registration, profile, clan, client sign-up, adding a friend; the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * Started in setUp and stopped in tearDown, so each test talks to its own server.
	 */
	private Backend backend;
	private Application app;

	@Before
	public void setUp() throws Exception {
		backend = TestEnv.backend();
		// The Robolectric application, used for shared preferences and for the shadow queries on
		// started services and popup windows.
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// JUnit runs this even when the test fails, so a failed test does not leave its server
		// running.
		backend.stop();
	}

	/**
	 * Sets the text directly, without focus or key events.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Launches the start screen and lets the splash route. */
	private Intent launch() throws Exception {
		// setup() takes the activity through create, start and resume. The start screen finishes
		// itself once it has routed, so waiting for that means its routing intent has been started
		// when next() reads it.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(start::isFinishing);
		return next();
	}

	/** The role chosen in SelectActivity, then its "register" link on the login screen. */
	private void toRegister(int role) throws Exception {
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
		// Role 1 taps the client button; any other value taps the salesman button.
		click(select.findViewById(role == 1 ? R.id.select_client : R.id.select_salesman));
		// The choice must already be stored as the same number under SELECT_TYPE before the login
		// screen is opened.
		assertEquals(role, PrefsHelper.getKeyInt(app, "SELECT_TYPE"));
		// open builds the login screen from the intent the select screen started; its register
		// link starts the screen the caller opens next.
		click(open(LoginActivity.class).findViewById(R.id.register));
	}

	/** Asks for the code and types the one the SMS stand-in sent. */
	private static void smsCode(Activity a, String phone) throws Exception {
		type(a, R.id.phone, phone);
		click(a.findViewById(R.id.get_code));
		// The last SMSSDK log line carries the code: it ends with the phone number and its second
		// space-separated word is the code, so a line "x 4821 y …" followed by the number types
		// 4821.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		String msg = logs.get(logs.size() - 1).msg;
		// Passing msg as the failure message shows the logged line if the code was sent for
		// another number.
		assertTrue(msg, msg.endsWith(phone));
		type(a, R.id.code, msg.split(" ")[1]);
	}

	/**
	 * Returns the first visible fragment in the manager's order, or null when none is visible; the
	 * tests use it to tell which home tab is showing.
	 */
	private static Fragment shown(FragmentActivity a) {
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f.isVisible())
				return f;
		return null;
	}

	@Test
	public void a2a4a5a7_salesmanRegistersFillsTheProfileAndPicksTheClan() throws Exception {
		// Role 2 leads to the salesman's register screen.
		toRegister(2);
		RegisterActivity register = open(RegisterActivity.class);
		smsCode(register, "13800000001");
		type(register, R.id.password, "secret");
		// With code and password filled, the next button finishes the register screen; the profile
		// screen is opened next.
		click(register.findViewById(R.id.next_btn));
		assertTrue(register.isFinishing());

		BasicMsgActivity basic = open(BasicMsgActivity.class);
		basic.onActivityResult(1, Activity.RESULT_CANCELED, null); // city picker left with back
		basic.onActivityResult(3021, Activity.RESULT_CANCELED, null); // gallery left with back
		basic.onActivityResult(3021, Activity.RESULT_OK, new Intent()); // gallery answer without a picture
		basic.onActivityResult(3023, Activity.RESULT_CANCELED, null); // camera left with back
		// None of the four cancelled or empty results above may start a screen, so next() must
		// still be empty.
		assertNull(next());
		type(basic, R.id.name_et, "赵六");
		click(basic.findViewById(R.id.select_female_ll));
		type(basic, R.id.company, "深信贷");
		click(basic.findViewById(R.id.select_city));
		// The city button starts the cascade wheel picker; its intent is kept so the picker's
		// result can be matched back to the profile screen's request.
		Intent wheelIntent = next();
		Activity wheel = Robolectric.buildActivity(com.bellara.cascade.activity.WheelActivity.class, wheelIntent).setup().get();
		((WheelView) wheel.findViewById(R.id.id_province)).setCurrentItem(18);
		((WheelView) wheel.findViewById(R.id.id_city)).setCurrentItem(2);
		click(wheel.findViewById(R.id.btn_confirm));
		// receiveResult delivers the picker's result code and data to the profile screen under the
		// request that started the picker, as the system does when the picker finishes.
		shadowOf(basic).receiveResult(wheelIntent, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
		// An 80 by 60 JPEG written to the cache directory is the picture the gallery answer points
		// at.
		File picked = new File(app.getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The same picture goes through the crop screen twice: first left with back, then
		// confirmed with the top-right button, so both crop outcomes reach the profile screen.
		for (boolean cropped : new boolean[] { false, true }) {
			// A gallery answer carrying a file URI makes the profile screen start the crop screen.
			basic.onActivityResult(3021, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
			CropImageActivity crop = open(CropImageActivity.class);
			if (cropped)
				click(crop.findViewById(R.id.right_tag));
			else
				crop.onBackPressed();
			// The crop screen's result code and intent come back under request code 3022; waitHttp
			// lets any upload they trigger answer before the next pass.
			basic.onActivityResult(3022, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
			waitHttp();
		}
		// Submits the profile; the clan screen opens next.
		click(basic.findViewById(R.id.register_btn));

		MyClanActivity clan = open(MyClanActivity.class);
		click(clan.findViewById(R.id.right_tag));
		// Confirming with no feature checked is refused with a toast.
		assertEquals("请选择一个特色", ShadowToast.getTextOfLatestToast());
		((RadioButton) clan.findViewById(R.id.rb_3)).setChecked(true);
		((RadioButton) clan.findViewById(R.id.rb_b)).setChecked(true);
		// With rb_3 and rb_b checked the confirm goes through and starts the salesman home.
		click(clan.findViewById(R.id.right_tag));
		assertEquals(SalesmanMainActivity.class.getName(), next().getComponent().getClassName());
		// ISFIRST is cleared once the sign-up is complete.
		assertFalse(PrefsHelper.getFlag(app, "ISFIRST"));
		Intent sync = shadowOf(app).getNextStartedService();
		assertEquals(GetFriendService.class.getName(), sync.getComponent().getClassName());
		// Robolectric only records started services, so the friend-sync service is built and run
		// by hand; waitHttp lets its requests answer before the group screen reads them.
		Robolectric.buildService(GetFriendService.class, sync).create().startCommand(0, 1);
		waitHttp();
		GroupActivity myGroups = Robolectric.buildActivity(GroupActivity.class).setup().get();
		// One city group and two clan groups, the same three the backend lists below.
		assertEquals(1, ((ListView) myGroups.findViewById(R.id.city_group)).getAdapter().getCount());
		assertEquals(2, ((ListView) myGroups.findViewById(R.id.clan_group)).getAdapter().getCount());

		String uid = PrefsHelper.getJsonCache(app, "UserId");
		String key = PrefsHelper.getJsonCache(app, "UserKey");
		// The profile as the backend stores it, read with the credentials the app cached.
		JSONObject user = TestEnv.post("/KKUser/UserInfo", "UserId", uid, "UserKey", key).getJSONArray("ObjData").getJSONObject(0);
		assertEquals("赵六", user.getString("NickName"));
		// Sex 0 is what the female choice stores.
		assertEquals(0, user.getInt("Sex"));
		assertEquals("深圳市", user.getString("City"));
		assertEquals("13800000001", user.getString("Mobile"));
		String city = PrefsHelper.getJsonCache(app, "CityGroup");
		// Each group id is the city group id followed by the code of the picked label, for the
		// business tag and the feature alike.
		assertEquals(city + LoanType.codeFromLabel("代理其他"), user.getString("profession"));
		assertEquals(city + BorrowerGrade.codeFromLabel("白户"), user.getString("unique"));
		JSONArray groups = TestEnv.post("/KKUser/Friend", "UserId", uid, "UserKey", key).getJSONArray("ObjData");
		// The friend list holds the city group and the two clan groups; its text becomes the
		// failure message.
		assertEquals(groups.toString(), 3, groups.length());
		// The city group comes first.
		assertEquals("深圳市信贷群", groups.getJSONObject(0).getString("NickName"));
		assertEquals("https", new URL(user.getString("PicPath")).getProtocol()); // the picture's link, as every request, goes over TLS
		// Only the link's path is reused, joined to the backend.url system property, so the file
		// is fetched from the test backend.
		try (InputStream avatar = new URL(System.getProperty("backend.url") + new URL(user.getString("PicPath")).getPath()).openStream()) {
			// JPEG data starts with the bytes FF D8, so the second byte shows the stored avatar is
			// the JPEG written above.
			assertEquals(0xd8, avatar.readAllBytes()[1] & 0xff);
		}
	}

	@Test
	public void a7_businessAndFeatureOfTheSameCodeMakeTwoGroups() throws Exception {
		TestEnv.User me = TestEnv.login(2, "韩六");
		MyClanActivity clan = Robolectric.buildActivity(MyClanActivity.class).setup().get();
		((RadioButton) clan.findViewById(R.id.rb_1)).setChecked(true); // 小额贷款, code 0
		((RadioButton) clan.findViewById(R.id.rb_a)).setChecked(true); // 黑户, code 0
		click(clan.findViewById(R.id.right_tag));
		// With both codes 0, the two group ids built as city group id plus code are the same
		// string, yet the friend list must still hold two groups.
		JSONArray groups = me.post("/KKUser/Friend").getJSONArray("ObjData");
		assertEquals(groups.toString(), 2, groups.length());
	}

	@Test
	public void a1a3_loginOpensTheHomeOfTheUserTypeOrShowsWhyNotAndLaunchReturnsThere() throws Exception {
		// With nobody logged in, the splash routes to role choice.
		assertEquals(SelectActivity.class.getName(), launch().getComponent().getClassName());
		TestEnv.User client = TestEnv.login(1, "客户");
		assertEquals(ClientMainActivity.class.getName(), next().getComponent().getClassName());
		// After a login the splash goes straight to that user's home; the later salesman login
		// replaces the client's.
		assertEquals(ClientMainActivity.class.getName(), launch().getComponent().getClassName());
		TestEnv.User salesman = TestEnv.login(2, "业务员");
		assertEquals(SalesmanMainActivity.class.getName(), next().getComponent().getClassName());
		assertEquals(SalesmanMainActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals(salesman.id, PrefsHelper.getJsonCache(app, "UserId"));
		// The IM token starts with the user id and a colon.
		assertTrue(salesman.token.startsWith(salesman.id + ":"));
		// The logged-in user's city is cached too.
		assertEquals("深圳市", PrefsHelper.getJsonCache(app, "city"));
		assertFalse(PrefsHelper.getFlag(app, "ISFIRST"));
		assertFalse(client.id.equals(salesman.id));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, salesman.phone);
		type(login, R.id.password, "wrong");
		click(login.findViewById(R.id.login_btn));
		// A wrong password is refused with a toast.
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		type(login, R.id.phone, "");
		click(login.findViewById(R.id.login_btn));
		// An empty phone number gets its own toast, and neither refusal finishes the screen or
		// starts another.
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(next());

		// The backend's real login answer, fetched with the MD5 of the password as the app sends
		// it, is edited and replayed straight through LoginResponseHandler, so a user without a
		// business tag is tested without the UI.
		JSONObject answer = TestEnv.post("/KKUser/Login", "Mobile", salesman.phone, "Password", Md5Util.md5(salesman.password));
		answer.getJSONArray("ObjData").getJSONObject(0).put("profession", JSONObject.NULL); // no business tag picked yet
		new LoginResponseHandler(login).onSuccess(200, answer.toString());
		// Such a login still finishes the login screen.
		assertTrue(login.isFinishing());
	}

	@Test
	public void a6_clientSignsUpWithAnSmsCode() throws Exception {
		toRegister(1);
		ClientRegisterActivity register = open(ClientRegisterActivity.class);
		smsCode(register, "13700000001");
		// The client's next button signs up and goes to service selection, with no password step.
		click(register.findViewById(R.id.next_btn));
		assertEquals(SelectServiceActivity.class.getName(), next().getComponent().getClassName());
		String uid = PrefsHelper.getJsonCache(app, "UserId");
		// The IM token is cached with the user id and a colon in front.
		assertTrue(PrefsHelper.getJsonCache(app, "MsgToken").startsWith(uid + ":"));
		assertFalse(PrefsHelper.getFlag(app, "ISFIRST"));

		app.getSharedPreferences("jsonCache", 0).edit().clear().commit(); // a fresh install
		ClientRegisterActivity again = Robolectric.buildActivity(ClientRegisterActivity.class).setup().get();
		smsCode(again, "13700000001");
		// The same phone on a cleared install signs in again instead of making a second account:
		// the cached user id is the one from the first sign-up.
		click(again.findViewById(R.id.next_btn));
		assertEquals(SelectServiceActivity.class.getName(), next().getComponent().getClassName());
		assertEquals(uid, PrefsHelper.getJsonCache(app, "UserId"));
		// TestEnv.login makes a salesman, whose phone is then asked for a code.
		type(again, R.id.phone, TestEnv.login(2, "业务员").phone);
		click(again.findViewById(R.id.get_code));
		// A phone already registered as a salesman is refused at the code step.
		assertEquals("此手机号已经被注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void a6_clientInstalledFromASalesmansLinkGoesStraightToHisNeedForm() throws Exception {
		TestEnv.User salesman = TestEnv.login(2, "推广员");
		// the salesman's phone makes the link (S18); the client opens it before installing
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + "/sdk/deeplink?appKey=851").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		c.getOutputStream().write(new JSONObject().put("params", new JSONObject().put("UserId", salesman.id).put("NickName", "推广员"))
				.toString().getBytes(StandardCharsets.UTF_8));
		new URL(new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("url")).openStream().close();

		toRegister(1);
		ClientRegisterActivity register = open(ClientRegisterActivity.class);
		// The register screen fills promoterId from the link in the background, so the test waits
		// for it before signing up.
		waitFor(() -> ReflectionHelpers.getField(register, "promoterId") != null);
		smsCode(register, "13700000002");
		click(register.findViewById(R.id.next_btn));
		Intent form = next();
		assertEquals(FindMoneyActivity.class.getName(), form.getComponent().getClassName());
		// The need form opens for the promoting salesman, with his id and name taken from the link
		// params.
		assertEquals(salesman.id, form.getStringExtra("SalesManId"));
		assertEquals("推广员", form.getStringExtra("SalesManName"));
	}

	@Test
	public void a8_searchAUserAddThemAndSeeThemInTheContacts() throws Exception {
		// A first salesman, the one to be found; next() drops the home screen his login started.
		TestEnv.login(2, "钱七");
		next();
		TestEnv.login(2, "孙八");
		SalesmanMainActivity home = open(SalesmanMainActivity.class);
		// The message tab is shown first on the salesman home.
		MsgSalesmanFragment msg = (MsgSalesmanFragment) shown(home);
		click(msg.getView().findViewById(R.id.right_img));
		// The popup's add-friend item opens the search screen.
		click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_friend));
		AddFriendActivity search = open(AddFriendActivity.class);
		type(search, R.id.content, "钱七");
		click(search.findViewById(R.id.right_tag));
		ListView list = search.findViewById(R.id.listview);
		// The name search finds the one user made above.
		assertEquals(1, list.getAdapter().getCount());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		// Tapping the hit opens that user's store screen, whose upload button is the step that
		// leads to the contact checked below.
		list.performItemClick(null, 0, 0);
		NewStoreActivity store = open(NewStoreActivity.class);
		click(store.findViewById(R.id.upload));

		// the friend list is synced as at the next launch
		Robolectric.buildService(GetFriendService.class).create().startCommand(0, 1);
		waitHttp();
		home = Robolectric.buildActivity(SalesmanMainActivity.class).setup().get();
		click(home.findViewById(R.id.main_radio_salesman).findViewById(R.id.contact));
		ListView friends = shown(home).getView().findViewById(R.id.listview);
		// The contact list's adapter is set only once its data has loaded, so the test waits for
		// it.
		waitFor(() -> friends.getAdapter() != null);
		assertEquals(1, friends.getAdapter().getCount());
		// The one contact is the user added.
		assertEquals("钱七", ((ContactInfo) friends.getAdapter().getItem(0)).getName());
	}

	@Test
	public void homeScreensSwitchTabsAndConnectTheIm() throws Exception {
		TestEnv.User salesman = TestEnv.login(2, "业务员");
		SalesmanMainActivity sales = open(SalesmanMainActivity.class);
		// Opening the home connects the IM as the logged-in user.
		assertEquals(salesman.id, RongIM.getInstance().getRongIMClient().getCurrentUserId());
		assertTrue(shown(sales) instanceof MsgSalesmanFragment);
		// tabs[i] must show fragments[i]; the last tab returns to the message fragment the home
		// opened with, so coming back to a tab is covered too.
		int[] tabs = { R.id.financial_market, R.id.agency_fee, R.id.contact, R.id.my_store, R.id.msg };
		Class<?>[] fragments = { FinancialMarketFragment.class, WorkFragment.class, ContactsFragment.class, NewStoreFragment.class, MsgSalesmanFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			click(sales.findViewById(R.id.main_radio_salesman).findViewById(tabs[i]));
			assertEquals(fragments[i], shown(sales).getClass());
		}

		TestEnv.User client = TestEnv.login(1, "客户");
		ClientMainActivity home = open(ClientMainActivity.class);
		// Logging in as the client reconnects the IM with the client's id.
		assertEquals(client.id, RongIM.getInstance().getRongIMClient().getCurrentUserId());
		// The client home opens on the find tab.
		assertTrue(shown(home) instanceof MyFindFragment);
		click(home.findViewById(R.id.main_radio_client).findViewById(R.id.msg));
		assertTrue(shown(home) instanceof MsgClientFragment);
		click(home.findViewById(R.id.main_radio_client).findViewById(R.id.information));
		assertTrue(shown(home) instanceof InformationFragment);
	}

	@Test
	public void aRejectedImTokenSendsTheSalesmanBackToLogin() throws Exception {
		TestEnv.login(2, "业务员");
		next();
		// An empty IM token makes the connection fail when the home opens.
		PrefsHelper.putJsonCache(app, "MsgToken", "");
		SalesmanMainActivity home = Robolectric.buildActivity(SalesmanMainActivity.class).setup().get();
		waitHttp();
		// The home then shows the expiry toast, finishes and starts the login screen.
		assertEquals("帐号已过期请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
	}
}
