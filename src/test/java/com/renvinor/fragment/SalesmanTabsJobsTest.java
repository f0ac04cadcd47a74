/*
 * Robolectric tests that drive the salesman's home screen against the test backend from TestEnv.
 * Each test logs users in, seeds data through backend posts, builds the home activity from the
 * last queued intent, runs the services it starts, and switches to a tab. It then clicks through
 * pages and activities and asserts on views, toasts, started intents and stored backend rows.
 * Users must log in before home() is called, because home() uses whatever the most recent login
 * queued. setUp and tearDown bracket each test with one backend and at most one live home.
 */
package com.renvinor.fragment;

import static com.renvinor.TestEnv.click;
import static com.renvinor.TestEnv.next;
import static com.renvinor.TestEnv.open;
import static com.renvinor.TestEnv.waitFor;
import static com.renvinor.TestEnv.waitHttp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvinor.R;
import com.renvinor.SalesmanMainActivity;
import com.renvinor.TestEnv;
import com.renvinor.activity_salesman.ClientDetailActivity;
import com.renvinor.activity_salesman.ClientListActivity;
import com.renvinor.activity_salesman.ComplaintActivity;
import com.renvinor.activity_salesman.ContactActivity;
import com.renvinor.activity_salesman.ContactMsgActivity;
import com.renvinor.activity_salesman.GroupActivity;
import com.renvinor.activity_salesman.NewStoreActivity;
import com.renvinor.activity_salesman.OrderDetailActivity;
import com.renvinor.activity_salesman.PhoneContactActivity;
import com.renvinor.activity_salesman.SeachClientActivity;
import com.renvinor.activity_salesman.SeachSalesmanActivity;
import com.renvinor.activity_salesman.StoreActivity;
import com.renvinor.activity_salesman.StoreListActivity;
import com.renvinor.backend.Backend;
import com.renvinor.dict.CreditProduct;
import com.renvinor.define_chat_style.ReleasePosterMsg;
import com.renvinor.myactivity.MyWebActivity;
import com.renvinor.myactivity.ShowImgActivty;
import com.renvinor.util.PrefsHelper;
import com.renvinor.view.indexView.ContactItem;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import zrc.widget.ZrcListView;

/** Salesman jobs S1-S12: messages tab, customer and store market, store visits, complaints, photos, contacts and groups. */
@RunWith(RobolectricTestRunner.class)
public class SalesmanTabsJobsTest {
	/**
	 * Obtained in setUp and stopped in tearDown; complaints() also reads its private store
	 * reflectively.
	 */
	private Backend backend;
	private Application app;
	/**
	 * Stays null until home() builds it, so tearDown can tell whether there is an activity to wind
	 * down.
	 */
	private ActivityController<SalesmanMainActivity> home;

	@Before
	public void setUp() throws Exception {
		backend = TestEnv.backend();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// Tests that never open the home leave this null, and winding down a missing controller
		// would throw.
		if (home != null)
			home.pause().stop().destroy();
		// Runs in every test, whether or not a home was built.
		backend.stop();
	}

	/** The salesman's home (queued by the login), with the services it started run, on the given tab. */
	@SuppressWarnings("unchecked")
	<T extends Fragment> T home(int tab, Class<T> type) throws Exception {
		// Drains every queued intent and keeps only the last one. Intents from earlier logins in
		// the same test are thrown away, so the home is always built for the user who logged in
		// last.
		Intent last = null;
		for (Intent i; (i = next()) != null;)
			last = i;
		// setup() takes the activity through create, start, resume and visible, so its fragments
		// exist before the services are run.
		home = Robolectric.buildActivity(SalesmanMainActivity.class, last).setup();
		// Robolectric only records started services. Each one is built from the class named in its
		// intent's component, then created and given one start command (flags 0, startId 1). The
		// loop runs until nothing more is queued, so services started by these services also run.
		for (Intent s; (s = shadowOf(app).getNextStartedService()) != null;)
			Robolectric.buildService((Class<Service>) Class.forName(s.getComponent().getClassName()), s).create().startCommand(0, 1);
		// Lets the requests fired by the activity and services finish before the tab is switched.
		waitHttp();
		click(home.get().findViewById(tab));
		// Returns the first top-level fragment of the requested type; if the click did not attach
		// one, the test fails with an AssertionError.
		for (Fragment f : home.get().getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return (T) f;
		throw new AssertionError("no tab " + type);
	}

	/**
	 * Searches one level down, in the tab fragment's child manager, for a page such as
	 * ClientListFragment inside FinancialMarketFragment.
	 */
	static <T extends Fragment> T page(Fragment parent, Class<T> type) {
		for (Fragment f : parent.getChildFragmentManager().getFragments())
			if (type.isInstance(f))
				return type.cast(f);
		throw new AssertionError("no page " + type);
	}

	/** Taps a row a second after the last click, as CommonUtil.isRapidClick wants. */
	static void tap(AdapterView<?> list, int position) throws Exception {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		// The position doubles as the row id. getChildAt indexes visible children, so it matches
		// the adapter position only while the list shows its first row at the top.
		list.performItemClick(list.getChildAt(position), position, position);
		// Lets any request fired by the row click finish before the caller asserts.
		waitHttp();
	}

	/** Drops and rebuilds a fragment's view, as coming back from the back stack does. */
	static void rebuildView(Fragment f) {
		// commitNow keeps both steps synchronous. Detach destroys the view and attach makes the
		// fragment build it again, so the fragment must refill its list from state that outlives
		// the view.
		f.getFragmentManager().beginTransaction().detach(f).commitNow();
		f.getFragmentManager().beginTransaction().attach(f).commitNow();
	}

	static String text(Activity a, int id) {
		// Throws if the id is missing or is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A customer published on the market by the given salesman. */
	static void publish(TestEnv.User u, String name, String money, String requirements, String assets) throws Exception {
		// Every field goes as a string. Requirements may be a comma-separated list, such as "0,1"
		// in s3; LoanMoney is what the amount range in s4 filters on.
		u.post("/KKUser/CustomerPublish", "Name", name, "Sex", "1", "Type", "1", "SignType", "1", "Assets", assets, "Requirements", requirements,
				"Remark", "急用", "Qualifications", "有房", "LoanMoney", money, "LoanMonth", "12", "Industry", "1", "Profession", "1",
				"CompanyType", "1", "Credit", "1", "Age", "35", "SocialInsurance", "1", "PayWay", "1");
	}

	@Test
	public void s1_messagesTabShowsBannerAndConversations() throws Exception {
		// The salesman who logs in last is the one the home is built for; the other one only sends
		// a message.
		TestEnv.User other = TestEnv.login(2, "李同行");
		TestEnv.User me = TestEnv.login(2, "张业务");
		// On connect, the other salesman sends one poster message to me, which gives the
		// conversation list exactly one entry. The error callbacks are empty, so a failed connect
		// shows up only as the count assertion failing.
		RongIMClient.connect(other.token, new RongIMClient.ConnectCallback() {
			public void onSuccess(String id) {
				RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, me.id, ReleasePosterMsg.obtain("{}"), null, null, null);
			}

			public void onError(RongIMClient.ErrorCode e) {
			}

			public void onTokenIncorrect() {
			}
		});
		// Waits for the connect and send to finish before the home is built.
		waitHttp();
		MsgSalesmanFragment msg = home(R.id.msg, MsgSalesmanFragment.class);
		ImageView banner = (ImageView) msg.getView().findViewById(R.id.activity_info);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertNotNull(banner.getDrawable());
		// The conversation list fragment's root view is itself the ListView.
		ListView conversations = (ListView) msg.getChildFragmentManager().findFragmentById(R.id.conversationlist).getView();
		assertEquals(1, conversations.getAdapter().getCount());
		click(banner);
		// Clicking the banner opens the web activity; its url extra is compared to a fixed page
		// address.
		assertEquals("http://manage.loanapp.example/spring-offer.html", open(MyWebActivity.class).getIntent().getStringExtra("url"));
	}

	@Test
	public void s2_onlineServiceOpensTheCustomerServiceChat() throws Exception {
		TestEnv.login(2, "张业务");
		MsgSalesmanFragment msg = home(R.id.msg, MsgSalesmanFragment.class);
		// The top-right image opens a popup, and the group-chat entry is found in the latest
		// popup's content view.
		click(msg.getView().findViewById(R.id.right_img));
		click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_group_chat));
		// The query is split off so that only the conversation type part of the chat URI is
		// compared.
		assertEquals("rong://com.renvinor/conversation/customer_service", next().getData().toString().split("\\?")[0]);
	}

	@Test
	public void s3_customerMarketNeedsVipThenOpensTheCustomerAndChats() throws Exception {
		TestEnv.User other = TestEnv.login(2, "李同行");
		// Only one customer is published, so the market list must show exactly one row.
		publish(other, "王客户", "80000", "0,1", "2");
		TestEnv.User me = TestEnv.login(2, "张业务");
		// One month of VIP. Without it, tapping a customer shows a prompt instead (see the next
		// test).
		me.post("/KKUser/OpenVIP", "Month", "1", "Money", "30");
		FinancialMarketFragment market = home(R.id.financial_market, FinancialMarketFragment.class);
		ClientListFragment clients = page(market, ClientListFragment.class);
		assertEquals(1, clients.listView.getAdapter().getCount());
		tap(clients.listView, 0);
		OrderDetailActivity detail = open(OrderDetailActivity.class);
		assertEquals("王客户", text(detail, R.id.name));
		assertEquals("李同行", text(detail, R.id.publish_name));
		click(detail.findViewById(R.id.send_msg));
		Intent chat = next();
		assertEquals(other.id, chat.getData().getQueryParameter("targetId"));
		// Sending a message from the detail screen also leaves exactly one entry in the viewer's
		// friend list.
		assertEquals(1, me.post("/KKUser/Friend").getJSONArray("ObjData").length());
	}

	@Test
	public void s3_nonVipGetsTheVipPromptInsteadOfTheCustomer() throws Exception {
		TestEnv.User other = TestEnv.login(2, "李同行");
		publish(other, "王客户", "80000", "0", "2");
		TestEnv.login(2, "张业务");
		ClientListFragment clients = page(home(R.id.financial_market, FinancialMarketFragment.class), ClientListFragment.class);
		tap(clients.listView, 0);
		// The VIP prompt dialog is shown in place of the detail screen.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok));
		// home() drained the login intents, so any intent here would have come from the tap.
		assertNull(next());
	}

	@Test
	public void c11_marketNewsPageLoadsMoreAndOpensAnArticle() throws Exception {
		TestEnv.login(2, "张业务");
		// The news page's list is a ZrcListView, and its first load holds 10 rows.
		ZrcListView news = page(home(R.id.financial_market, FinancialMarketFragment.class), InformationSeleasemanFragment.class).listView;
		assertEquals(10, news.getAdapter().getCount());
		// Selecting the last row and advancing the clock 50 ms lets the list's load-more trigger
		// fire; waitHttp then waits for the next page. 10 rows growing to 12 means the second page
		// adds 2.
		news.setSelection(9);
		ShadowSystemClock.advanceBy(Duration.ofMillis(50));
		waitHttp();
		assertEquals(12, news.getAdapter().getCount());
		tap(news, 2);
		// The third row's url extra is compared literally with "3".
		assertEquals("3", open(MyWebActivity.class).getIntent().getStringExtra("url"));
	}

	@Test
	public void aNewHomeGetsItsOwnMarketPages() throws Exception {
		TestEnv.login(2, "张业务");
		ClientListFragment first = page(home(R.id.financial_market, FinancialMarketFragment.class), ClientListFragment.class);
		// The first home is destroyed before the second login, so the second home() call builds a
		// new activity.
		home.pause().stop().destroy();
		TestEnv.login(2, "李业务");
		ClientListFragment second = page(home(R.id.financial_market, FinancialMarketFragment.class), ClientListFragment.class);
		// Compares references: the second activity must own a new page, attached to the current
		// home rather than to the destroyed one.
		assertTrue(first != second);
		assertEquals(home.get(), second.getActivity());
	}

	@Test
	public void s4_searchCustomersByRequirementAssetsAndAmount() throws Exception {
		TestEnv.User other = TestEnv.login(2, "李同行");
		// Three customers: two asking 80000 with different requirements, and 钱客户 at 300000, which
		// the 50000 to 100000 range excludes.
		publish(other, "王客户", "80000", "0,1", "2");
		publish(other, "赵客户", "80000", "2", "2");
		publish(other, "钱客户", "300000", "0", "2");
		TestEnv.User me = TestEnv.login(2, "张业务");
		me.post("/KKUser/OpenVIP", "Month", "1", "Money", "30");
		// On the market's first page, the top-right image opens the customer search.
		click(home(R.id.financial_market, FinancialMarketFragment.class).getView().findViewById(R.id.right_img));
		SeachClientActivity search = open(SeachClientActivity.class);
		// The credit box is picked by its label, the one for code 2, rather than by id, and only
		// that box is clicked.
		for (int box : new int[] { R.id.box1, R.id.box2, R.id.box3, R.id.box4 })
			if (text(search, box).equals(CreditProduct.labelFromCode(2)))
				click(search.findViewById(box));
		click(search.findViewById(R.id.box7));
		((EditText) search.findViewById(R.id.et_start)).setText("50000");
		((EditText) search.findViewById(R.id.et_end)).setText("100000");
		click(search.findViewById(R.id.screen));
		ClientListActivity list = open(ClientListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.zListView);
		// Only one of the three customers passes the box filters together with the amount range.
		assertEquals(1, rows.getAdapter().getCount());
		tap(rows, 0);
		ClientDetailActivity detail = open(ClientDetailActivity.class);
		assertEquals("80000", text(detail, R.id.tv_requirement_num));
		assertEquals("李同行", text(detail, R.id.tv_name));
		assertEquals("有房", text(detail, R.id.tv_condition));
		// The head portrait's tag must hold the publisher's PicPath as the backend's UserInfo
		// reports it.
		assertEquals(other.post("/KKUser/UserInfo").getJSONArray("ObjData").getJSONObject(0).getString("PicPath"), detail.findViewById(R.id.user_head_portrait).getTag());
		click(detail.findViewById(R.id.query));
		// The query button starts a chat titled with the publisher's name.
		assertEquals("李同行", next().getData().getQueryParameter("title"));
	}

	/** A customer the backend doesn't find, or an empty answer, leaves both detail screens blank and their chat buttons idle. */
	@Test
	public void s3_s4_missingCustomerLeavesTheDetailScreensBlank() throws Exception {
		TestEnv.login(2, "张业务");
		// Empties the intent queue, so the final assertNull sees only intents caused by this
		// test's clicks.
		while (next() != null)
			;
		// Both detail screens are built directly with an Id the backend has no customer for, which
		// produces the toast checked below.
		Activity order = Robolectric.buildActivity(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("Id", "9")).setup().get();
		Activity client = Robolectric.buildActivity(ClientDetailActivity.class, new Intent(app, ClientDetailActivity.class).putExtra("Id", "9")).setup().get();
		waitHttp();
		assertEquals("客户不存在", ShadowToast.getTextOfLatestToast());
		// In round one, the clicks happen while the screens are in the not-found state. The
		// private parsers are then fed a successful but empty ObjData, so round two clicks after
		// an empty answer. In neither state may a chat start.
		for (int round = 0; round < 2; round++) {
			click(order.findViewById(R.id.send_msg));
			click(client.findViewById(R.id.query));
			ClassParameter<String> empty = ClassParameter.from(String.class, "{\"IsSuccess\":true,\"ObjData\":[]}");
			ReflectionHelpers.callInstanceMethod(order, "parseDetail", empty);
			ReflectionHelpers.callInstanceMethod(client, "handleResponse", empty);
		}
		assertNull(next());
	}

	/** Another salesman's store: listed, tagged, with a product, two photos and a client's demand. */
	static TestEnv.User store(String name) throws Exception {
		// The customer account exists only to place an order with the owner, which gives the store
		// its one client demand.
		TestEnv.User client = TestEnv.login(1, "客户甲");
		TestEnv.User owner = TestEnv.login(2, name);
		owner.post("/KKUser/ShopSetShow", "IsShow", "0");
		owner.post("/KKUser/TagAdd", "profession", "3", "unique", "1");
		owner.post("/KKUser/ProductAdd", "Name", "房贷通", "ProductType", "1", "Condition", "0", "Special", "0", "Remark", "快", "IsShow", "1");
		// Two album photos, which s5 sees as two pager pages and s6 as two grid cells.
		owner.post("/KKUser/UpdateShopPhotoAlbum", "PhotoAlbum", "http://pics.loanapp.example/DefaultImage/p1.png,http://pics.loanapp.example/DefaultImage/p2.png");
		client.post("/KKUser/CustomerOrder", "SalesManId", owner.id, "LoanMoney", "50000", "LoanMouth", "12", "Requirement", "1", "Assets", "2");
		// Callers log another salesman in afterwards, so the home is never built for the owner.
		return owner;
	}

	/** The store market's first store, opened. */
	NewStoreActivity firstStore() throws Exception {
		StoreListFragment stores = page(home(R.id.financial_market, FinancialMarketFragment.class), StoreListFragment.class);
		// Callers create exactly one store before calling this, so the store list must have a
		// single row.
		assertEquals(1, stores.listView.getAdapter().getCount());
		tap(stores.listView, 0);
		return open(NewStoreActivity.class);
	}

	@Test
	public void s5_storeMarketOpensAStoreAndRecordsTheVisit() throws Exception {
		TestEnv.User owner = store("赵店主");
		TestEnv.login(2, "张业务");
		NewStoreActivity shop = firstStore();
		assertEquals("赵店主", text(shop, R.id.name));
		// The first child of play_view is the ViewPager, with one page per album photo.
		assertEquals(2, ((ViewPager) ((ViewGroup) shop.findViewById(R.id.play_view)).getChildAt(0)).getAdapter().getCount());
		assertEquals("白户", text(shop, R.id.tag1));
		assertEquals("保险", text(shop, R.id.tag2));
		assertEquals(1, ((AdapterView<?>) shop.findViewById(R.id.product_container)).getAdapter().getCount());
		assertEquals(1, ((AdapterView<?>) shop.findViewById(R.id.client_container)).getAdapter().getCount());
		// Opening the store records a visit, so the viewer heads the owner's watch list.
		JSONArray visitors = owner.post("/KKUser/WhoWatchMeList", "PageIndex", "1").getJSONArray("ObjData");
		assertEquals("张业务", visitors.getJSONObject(0).getString("Name"));
	}

	@Test
	public void s6_s9_searchStoresByKeywordAndTagsThenViewPhotosFullScreen() throws Exception {
		TestEnv.User owner = store("赵信贷");
		TestEnv.User plain = TestEnv.login(2, "钱信贷");
		plain.post("/KKUser/TagAdd", "profession", "0", "unique", "1");
		TestEnv.login(2, "张业务");
		FinancialMarketFragment market = home(R.id.financial_market, FinancialMarketFragment.class);
		((ViewPager) market.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
		click(market.getView().findViewById(R.id.right_img));
		SeachSalesmanActivity search = open(SeachSalesmanActivity.class);
		((EditText) search.findViewById(R.id.content)).setText("信贷");
		click(search.findViewById(R.id.box4));
		click(search.findViewById(R.id.box6));
		click(search.findViewById(R.id.search));
		StoreListActivity list = open(StoreListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.zListView);
		assertEquals(1, rows.getAdapter().getCount());
		tap(rows, 0);
		StoreActivity shop = open(StoreActivity.class);
		assertEquals("赵信贷", text(shop, R.id.tv_nickname));
		assertEquals(1, ((ListView) shop.findViewById(R.id.listview_product)).getAdapter().getCount());

		GridView photos = (GridView) shop.findViewById(R.id.grid_desc);
		assertEquals(2, photos.getAdapter().getCount());
		// Tapping the first photo opens the full-screen viewer on item 0.
		tap(photos, 0);
		ShowImgActivty full = open(ShowImgActivty.class);
		ViewPager pager = (ViewPager) full.findViewById(R.id.viewpager);
		assertEquals(0, pager.getCurrentItem());
		// A fake drag to the left over 80% of the width passes the halfway point, so the pager
		// settles on the next page. Idling the main looper lets that settle scroll finish.
		pager.beginFakeDrag();
		pager.fakeDragBy(-pager.getWidth() * 0.8f);
		pager.endFakeDrag();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		// The second page's child view holds an image that must already have a drawable.
		assertNotNull(((ImageView) pager.getChildAt(1).findViewById(R.id.image)).getDrawable());
	}

	@Test
	public void s7_addTheOwnerAsFriendThenMessageThem() throws Exception {
		TestEnv.User owner = store("赵店主");
		TestEnv.User me = TestEnv.login(2, "张业务");
		NewStoreActivity shop = firstStore();
		Button button = (Button) shop.findViewById(R.id.upload);
		// One button changes its role: the first click adds the owner as a friend and relabels it,
		// and the second click opens the chat.
		assertEquals("加好友", button.getText().toString());
		click(button);
		assertEquals("发消息", button.getText().toString());
		assertEquals(1, me.post("/KKUser/Friend").getJSONArray("ObjData").length());
		click(button);
		assertEquals(owner.id, next().getData().getQueryParameter("targetId"));
	}

	static JSONArray complaints(Backend b) throws Exception {
		// Reads Backend's private db field and calls its private all method for the complaints
		// table. The returned list is wrapped in a JSONArray, so a renamed field or method fails
		// here with a reflection error.
		Field f = Backend.class.getDeclaredField("db");
		f.setAccessible(true);
		Object db = f.get(b);
		Method all = db.getClass().getDeclaredMethod("all", String.class);
		all.setAccessible(true);
		return new JSONArray((List<?>) all.invoke(db, "complaints"));
	}

	@Test
	public void s8_complainAboutAStoreWithTwoReasonsAndWithNone() throws Exception {
		TestEnv.User owner = store("赵店主");
		TestEnv.login(2, "张业务");
		NewStoreActivity shop = firstStore();
		click(shop.findViewById(R.id.right_img));
		click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_complaint));
		ComplaintActivity form = open(ComplaintActivity.class);
		// Submitting with no reason ticked only shows a toast; the form stays open and nothing is
		// stored.
		click(form.findViewById(R.id.right_tag));
		assertEquals("请选择", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals(0, complaints(backend).length());
		click(form.findViewById(R.id.box_1));
		click(form.findViewById(R.id.box_2));
		click(form.findViewById(R.id.right_tag));
		assertEquals("您的投诉建议已提交，我们会尽快处理,谢谢！", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		JSONObject stored = complaints(backend).getJSONObject(0);
		// The two ticked reasons are stored as one comma-joined string, together with the owner's
		// id as ShopId.
		assertEquals("虚假信息,欺诈骗钱", stored.getString("Complaints"));
		assertEquals(owner.id, stored.getString("ShopId"));
	}

	/** The device's contacts: rows the test inserts into Phone.CONTENT_URI, read back by name and number. */
	public static class Contacts extends ContentProvider {
		/**
		 * Holds every inserted row for the provider's lifetime, with only the name and number
		 * columns.
		 */
		private final MatrixCursor rows = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the projection, selection and sort order, and returns a fresh copy each
			// time. A caller that moves or closes its cursor never touches the stored rows, and
			// each query starts before the first row.
			MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
			for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext())
				copy.addRow(new Object[] { rows.getString(0), rows.getString(1) });
			return copy;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Every insert appends one row, whatever the URI; duplicates are kept.
			rows.addRow(new Object[] { values.getAsString(Phone.DISPLAY_NAME), values.getAsString(Phone.NUMBER) });
			return uri;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Goes through the content resolver, so the Contacts provider must be registered first, as s10
	 * does.
	 */
	void contact(String name, String number) {
		ContentValues v = new ContentValues();
		v.put(Phone.DISPLAY_NAME, name);
		v.put(Phone.NUMBER, number);
		app.getContentResolver().insert(Phone.CONTENT_URI, v);
	}

	@Test
	public void s10_phoneContactsAreMatchedAndTheOthersInvited() throws Exception {
		// Registers the fake provider under the contacts authority, so Phone.CONTENT_URI resolves
		// to it before any contact is inserted.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		TestEnv.User seller = TestEnv.login(2, "孙店主");
		TestEnv.User client = TestEnv.login(1, "周客户");
		TestEnv.login(2, "张业务");
		// The seller's number gets a country prefix and a space after three digits, so matching
		// must normalise it. The client's number is stored raw, and the third number belongs to
		// nobody.
		contact("孙店主", "+86 " + seller.phone.substring(0, 3) + " " + seller.phone.substring(3));
		contact("周客户", client.phone);
		contact("吴朋友", "138-0000-0000");
		click(home(R.id.contact, ContactsFragment.class).getView().findViewById(R.id.contact));
		PhoneContactActivity phones = open(PhoneContactActivity.class);
		ListView list = (ListView) phones.findViewById(R.id.listview);
		// Matching against the backend finishes asynchronously, so the test polls until rows 0 and
		// 2, the two registered users, are marked. Row 1 is the unregistered contact.
		waitFor(() -> list.getAdapter() != null && ((ContactItem) list.getAdapter().getItem(0)).isRegistered()
				&& ((ContactItem) list.getAdapter().getItem(2)).isRegistered());
		assertEquals("孙店主", ((ContactItem) list.getAdapter().getItem(0)).getName());
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_item_word).getVisibility());
		assertFalse(((ContactItem) list.getAdapter().getItem(1)).isRegistered());
		// A registered salesman opens their store, keyed by the seller's id.
		tap(list, 0);
		assertEquals(seller.id, open(NewStoreActivity.class).getIntent().getStringExtra("ShopId"));
		// A registered client only shows a toast and starts nothing.
		tap(list, 2);
		assertEquals("此好友为客户端用户", ShadowToast.getTextOfLatestToast());
		assertNull(next());
		tap(list, 1);
		ContactMsgActivity invite = open(ContactMsgActivity.class);
		// The invite screen shows the number with its dashes removed, and the SMS goes to that
		// same number through the default SmsManager.
		assertEquals("13800000000", text(invite, R.id.phone));
		click(invite.findViewById(R.id.invite));
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13800000000", sms.getDestinationAddress());
	}

	@Test
	public void s11_friendsFromTheLocalTableOpenAPrivateChat() throws Exception {
		TestEnv.User client = TestEnv.login(1, "周客户");
		TestEnv.User other = TestEnv.login(2, "李同行");
		TestEnv.User me = TestEnv.login(2, "张业务");
		// One order links a client to me and one friend add links the other salesman, so the
		// contacts tab lists two people.
		client.post("/KKUser/CustomerOrder", "SalesManId", me.id, "LoanMoney", "50000", "LoanMouth", "12", "Requirement", "1", "Assets", "2");
		me.post("/KKUser/FriendAdd", "FriendType", "2", "addUserId", other.id);
		ContactsFragment tab = home(R.id.contact, ContactsFragment.class);
		waitFor(() -> tab.contactsAdapter != null);
		assertEquals(2, tab.contactListView.getAdapter().getCount());
		// After the view is rebuilt, the tab must show the same two rows again.
		rebuildView(tab);
		waitFor(() -> tab.contactListView.getAdapter() != null);
		assertEquals(2, tab.contactListView.getAdapter().getCount());
		// A separate ContactFragment is added to the content view and rebuilt. It splits the same
		// friends into one client and one salesman.
		ContactFragment contacts = new ContactFragment();
		home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commitNow();
		rebuildView(contacts);
		assertEquals(1, contacts.clientItems.size());
		assertEquals(1, contacts.salesmanItems.size());
		// The test does not fix the row order, so the salesman's row is found by name.
		int salesman = tab.contactItems.get(0).getName().equals("李同行") ? 0 : 1;
		tap(tab.contactListView, salesman);
		assertEquals(other.id, next().getData().getQueryParameter("targetId"));
		click(tab.getView().findViewById(R.id.ll_friend));
		ContactActivity friends = open(ContactActivity.class);
		ListView clients = (ListView) friends.findViewById(R.id.listview_client);
		assertEquals(1, clients.getAdapter().getCount());
		assertEquals(1, ((ListView) friends.findViewById(R.id.listview_salesman)).getAdapter().getCount());
		tap(clients, 0);
		assertEquals(client.id, next().getData().getQueryParameter("targetId"));
	}

	@Test
	public void s12_groupsListOpensTheCityAndClanGroupChats() throws Exception {
		TestEnv.User me = TestEnv.login(2, "张业务");
		// The city group id is read from the prefs JSON cache under CityGroup. The clan group ids
		// append a suffix to it.
		String city = PrefsHelper.getJsonCache(app, "CityGroup");
		me.post("/KKUser/GroupCreate", "GroupId", city, "GroupName", "深圳市信贷群");
		// Tags me before the clan groups are created. The clan list then shows both groups, while
		// the city list shows the plain city group alone.
		me.post("/KKUser/TagAdd", "profession", "3", "unique", "1");
		me.post("/KKUser/GroupCreate", "GroupId", city + "3", "GroupName", "深圳市保险");
		me.post("/KKUser/GroupCreate", "GroupId", city + "1", "GroupName", "深圳市白户");
		click(home(R.id.contact, ContactsFragment.class).getView().findViewById(R.id.ll_group));
		GroupActivity groups = open(GroupActivity.class);
		ListView cityGroups = (ListView) groups.findViewById(R.id.city_group);
		ListView clanGroups = (ListView) groups.findViewById(R.id.clan_group);
		assertEquals(1, cityGroups.getAdapter().getCount());
		assertEquals(2, clanGroups.getAdapter().getCount());
		tap(cityGroups, 0);
		Uri chat = next().getData();
		// The query is stripped so that only the group conversation part of the chat URI is
		// compared, and the target is checked separately.
		assertEquals("rong://com.renvinor/conversation/group", chat.toString().split("\\?")[0]);
		assertEquals(city, chat.getQueryParameter("targetId"));
		tap(clanGroups, 0);
		// The clan list's first row is the group whose id ends in 3.
		assertEquals(city + "3", next().getData().getQueryParameter("targetId"));
	}
}
