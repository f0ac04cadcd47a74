/*
 * Drives the salesman's work tab end to end under Robolectric against a test backend that is set
 * up before each test and stopped after it. Each test logs users in through TestEnv. The login
 * queues the home screen intent, and workPage builds that home, opens the work tab and turns the
 * pager to the page that holds the wanted fragment. Every screen a click starts is taken back with
 * next() and built by hand, so each test follows the launch chain one intent at a time. Assertions
 * check the widgets and also the backend's own records, which are read back through posts made as
 * the users involved.
 */
package com.renvinor.activity_salesman;

import static com.renvinor.TestEnv.click;
import static com.renvinor.TestEnv.waitHttp;
import static com.renvinor.TestEnv.next;
import static com.renvinor.TestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renvinor.R;
import com.renvinor.SalesmanMainActivity;
import com.renvinor.TestEnv;
import com.renvinor.backend.Backend;
import com.renvinor.fragment.AgencyFeeFragment;
import com.renvinor.fragment.WorkBoxFragment;
import com.renvinor.fragment.WorkFragment;
import com.renvinor.activity_salesman_my.CollectionActivity;
import com.renvinor.service.GetFriendService;
import com.renvinor.util.PrefsHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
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

import zrc.widget.ZrcListView;

/** Salesman jobs S18-S20 from the work tab: the sign-up QR code, the send target, the office desk. */
@RunWith(RobolectricTestRunner.class)
public class DeskJobsTest {
	/**
	 * Created in setUp and stopped in tearDown, so no server outlives its test and every post in a
	 * test reaches this one.
	 */
	private Backend backend;
	private Application app;
	/**
	 * Set by workPage as a side effect; if several WorkFragments were present, the last one found
	 * would win.
	 */
	private WorkFragment work;

	@Before
	public void setUp() throws Exception {
		backend = TestEnv.backend();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** The page fragment of the work tab of the salesman's home (queued by the login). */
	@SuppressWarnings("unchecked")
	private <T extends Fragment> T workPage(Class<T> type) throws Exception {
		// Consumes whatever next() returns, which is the home intent the latest login queued; a
		// second call to workPage therefore needs a second login, as
		// officeDeskRefreshSwapsTheListAndTheEmptyImage does.
		SalesmanMainActivity home = Robolectric.buildActivity(SalesmanMainActivity.class, next()).setup().get();
		// Lets the home's startup requests finish before the tab is clicked.
		waitHttp();
		click(home.findViewById(R.id.agency_fee));
		for (Fragment f : home.getSupportFragmentManager().getFragments())
			if (f instanceof WorkFragment)
				work = (WorkFragment) f;
		((ViewPager) work.getView().findViewById(R.id.viewpager)).setCurrentItem(type == AgencyFeeFragment.class ? 1 : 0);
		// Turning the page can start that page's own loading, so the test waits again before it
		// hands the fragment out.
		waitHttp();
		// The pages are children of WorkFragment, so they are looked up in its child manager and
		// not in the activity's.
		for (Fragment f : work.getChildFragmentManager().getFragments())
			if (type.isInstance(f))
				return (T) f;
		throw new AssertionError("no " + type);
	}

	@Test
	public void s18_signUpLinkAsQrCodeAndShareToWeChat() throws Exception {
		TestEnv.User me = TestEnv.login(2, "卫签单");
		click(workPage(WorkBoxFragment.class).getView().findViewById(R.id.code));
		HaveSignActivity sign = Robolectric.buildActivity(HaveSignActivity.class, next()).setup().get();
		ImageView qr = sign.findViewById(R.id.encode);
		// The QR image is set asynchronously, so the test polls until a drawable appears.
		waitFor(() -> qr.getDrawable() != null);

		Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		// Reads a 200 by 200 square from the top-left corner; getPixels throws if the bitmap is
		// smaller than that, and the code must lie inside the square to decode.
		int[] pixels = new int[200 * 200];
		bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 200);
		// ZXing converts the ARGB pixels to luminance, binarises them and reads the code; decode
		// throws when it finds no code, which fails the test.
		String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)))).getText();
		assertTrue(link, link.startsWith(backend.url() + "/sdk/l?id="));
		// The link has to resolve on the test backend, not just carry the right prefix.
		assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
		// After the link is visited, a channel lookup for a fresh install must return the sharing
		// salesman's id and nickname.
		JSONObject install = TestEnv.post("/sdk/channel", "appKey", "851", "installId", "new-phone").getJSONObject("params");
		assertEquals(me.id, install.getString("UserId"));
		assertEquals("卫签单", install.getString("NickName"));

		// Installs a fake WeChat package so the SDK treats the app as present. Its signature is
		// read by reflection from the SDK's private WX_APP_SIGNATURE constant, so it is the value
		// the SDK compares against.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.applicationInfo = new ApplicationInfo();
		weChat.applicationInfo.packageName = weChat.packageName;
		Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		cert.setAccessible(true);
		weChat.signatures = new Signature[] { new Signature((String) cert.get(null)) };
		shadowOf(app.getPackageManager()).installPackage(weChat);
		click(sign.findViewById(R.id.share));
		Intent toWeChat = next();
		assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
		// Rebuilds the request that the SDK packed into the intent extras, so the shared title and
		// page URL can be checked.
		SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
		assertEquals("示例应用", req.message.title);
		assertEquals("http://manage.app.example/test.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
	}

	@Test
	public void s19_searchARecipientCheckAndSendOpensTheChat() throws Exception {
		TestEnv.User friend = TestEnv.login(2, "蒋同行");
		TestEnv.User me = TestEnv.login(2, "沈业务");
		click(workPage(WorkBoxFragment.class).getView().findViewById(R.id.sign_order));
		SendTargetActivity target = Robolectric.buildActivity(SendTargetActivity.class, next()).setup().get();
		((EditText) target.findViewById(R.id.content)).setText("没有这个人");
		click(target.findViewById(R.id.right_tag));
		assertEquals("没有数据，请查看输入是否有误", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, target.findViewById(R.id.img_bg).getVisibility());

		((EditText) target.findViewById(R.id.content)).setText("蒋同");
		click(target.findViewById(R.id.right_tag));
		ListView list = target.findViewById(R.id.listview);
		// The partial name matches exactly one user.
		assertEquals(1, list.getAdapter().getCount());
		// With no row checked, Send starts nothing, so next() yields null.
		click(target.findViewById(R.id.send));
		assertEquals(null, next());
		list.performItemClick(null, 0, 0);
		click(target.findViewById(R.id.send));
		// Sending opens the conversation through a VIEW intent whose targetId is the checked user.
		Intent chat = next();
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		assertEquals(friend.id, chat.getData().getQueryParameter("targetId"));

		// Adding the friend and running GetFriendService (flags 0, start id 1, no intent) fills
		// the list that the select screen shows, which is then expected to hold one row.
		me.post("/KKUser/FriendAdd", "FriendType", "2", "addUserId", friend.id);
		Robolectric.buildService(GetFriendService.class).create().startCommand(0, 1);
		waitHttp();
		click(target.findViewById(R.id.select));
		MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class, next()).setup().get();
		ListView rows = friends.findViewById(R.id.listview);
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		click(friends.findViewById(R.id.right_tag));
		assertEquals(friend.id, next().getData().getQueryParameter("targetId"));
	}

	@Test
	public void workBoxTilesOpenTheirScreensAndThePosterTheCityGroup() throws Exception {
		TestEnv.login(2, "尤业务");
		View box = workPage(WorkBoxFragment.class).getView();
		// tiles[i] must open screens[i], so the two arrays stay parallel and the same length; four
		// tiles share SendTargetActivity.
		int[] tiles = { R.id.msg, R.id.open_order, R.id.push_order, R.id.push_agreement, R.id.fee, R.id.find_product, R.id.collection };
		Class<?>[] screens = { ShareCutPriceActivity.class, SendTargetActivity.class, SendTargetActivity.class, SendTargetActivity.class,
				SendTargetActivity.class, SeachSalesmanActivity.class, CollectionActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			click(box.findViewById(tiles[i]));
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
		click(box.findViewById(R.id.poster));
		Uri chat = next().getData();
		// Only the part before the query string is compared, and the group id must equal whatever
		// the app has cached under CityGroup.
		assertEquals("rong://com.renvinor/conversation/group", chat.toString().split("\\?")[0]);
		assertEquals(PrefsHelper.getJsonCache(app, "CityGroup"), chat.getQueryParameter("targetId"));
	}

	@Test
	public void s20_officeDeskListsOrdersReleasesAndSettlesDownstreamOrders() throws Exception {
		TestEnv.User client = TestEnv.login(1, "韩客户");
		TestEnv.User reseller = TestEnv.login(2, "杨下家");
		TestEnv.User me = TestEnv.login(2, "朱业务");
		// Ten small protocols plus the one below make eleven orders, one more than the ten of the
		// first page, so scrolling has to fetch a second page.
		for (int i = 0; i < 10; i++)
			me.post("/KKUser/MediProtocolAdd", "CustomerId", client.id, "CustomerName", "客户" + i, "CustomerIDNumber", "1101", "Money", "1000");
		client.post("/KKUser/CustomerOrder", "SalesManId", me.id, "LoanMoney", "80000", "LoanMouth", "12", "Requirement", "1", "Assets", "2");
		String protocol = me.post("/KKUser/MediProtocolAdd", "CustomerId", client.id, "CustomerName", "韩客户", "CustomerIDNumber", "1101",
				"Money", "80000").getString("ObjData");
		client.post("/KKUser/MediProtocolSign", "ProtocolId", protocol, "CustomerSignPic", "http://pics.example/s.png");
		// The plan covers 40000 of the 80000 protocol and needs the client's signature before
		// sub-orders can be pushed.
		String plan = me.post("/KKUser/MediPlanAdd", "ProtocolId", protocol, "CustomerId", client.id, "Money", "40000", "BusinessType", "房贷",
				"PayRate", "3").getString("ObjData");
		client.post("/KKUser/MediPlanSign", "PlanId", plan);
		// Two sub-orders are pushed to the reseller and each one is signed, which gives the two
		// rows of the downstream list.
		for (int i = 0; i < 2; i++) {
			String sub = me.post("/KKUser/PlanAdd", "ProtocolId", protocol, "ResellerId", reseller.id, "CustomerId", client.id, "Money", "40000", "PlanId", plan,
					"BusinessType", "房贷", "PayRate", "3", "MyRate", "1", "ResellerRate", "2").getJSONArray("ObjData").getJSONObject(0).getString("SubProtocolId");
			reseller.post("/KKUser/ProtocolSign", "SubProtocolId", sub, "CustomerSignPic", "http://pics.example/r.png");
		}

		AgencyFeeFragment desk = workPage(AgencyFeeFragment.class);
		ListView list = desk.getView().findViewById(R.id.zListView);
		assertEquals(10, list.getAdapter().getCount());
		// Selecting the last row of the first page makes the list load the next page, which brings
		// the count to 11.
		list.setSelection(9);
		waitFor(() -> list.getAdapter().getCount() == 11);

		// The row is built straight from the adapter and never attached to the list; its buttons
		// still run the adapter's handlers.
		View row = list.getAdapter().getView(0, null, list);
		click(row.findViewById(R.id.release));
		assertEquals("发布客户成功", ShadowToast.getTextOfLatestToast());
		// A released customer must show up in the market customer list.
		assertTrue(me.post("/KKUser/MarketCustomerList").getJSONArray("ObjData").toString().contains("韩客户"));

		click(row.findViewById(R.id.next_detail));
		ListView sub = row.findViewById(R.id.mylistview);
		assertEquals(2, sub.getAdapter().getCount());
		View first = sub.getAdapter().getView(0, null, sub);
		assertEquals(View.VISIBLE, first.findViewById(R.id.success).getVisibility());
		// Approving opens a dialog for the amount; 30000 is entered and confirmed.
		click(first.findViewById(R.id.success));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.money)).setText("30000");
		click(dialog.findViewById(R.id.ok));
		assertEquals("批款成功", ShadowToast.getTextOfLatestToast());

		// Failing the second sub-order must hide that row's success button.
		click(sub.getAdapter().getView(1, null, sub).findViewById(R.id.fail));
		assertEquals(View.GONE, sub.getAdapter().getView(1, null, sub).findViewById(R.id.success).getVisibility());
		JSONArray pushes = me.post("/KKUser/ShopLoanPushList", "ProtocolId", protocol).getJSONArray("ObjData");
		// The approved push and the failed push end in different states, and only the approved one
		// carries a profit.
		assertEquals(3, pushes.getJSONObject(0).getInt("State"));
		assertEquals(5, pushes.getJSONObject(1).getInt("State"));
		assertFalse(pushes.getJSONObject(0).getInt("Profit") == 0);
		// 300 equals the approved 30000 times the MyRate of 1 given on the sub-orders, divided by
		// 100.
		assertEquals(300, me.post("/KKUser/ShopLoanList").getJSONArray("ObjData").getJSONObject(0).getInt("Profit"));
	}

	@Test
	public void officeDeskRefreshSwapsTheListAndTheEmptyImage() throws Exception {
		TestEnv.User client = TestEnv.login(1, "韩客户");
		// Another salesman owns a protocol, so the first desk opened has a non-empty page that
		// gets cached.
		TestEnv.login(2, "朱业务").post("/KKUser/MediProtocolAdd", "CustomerId", client.id, "CustomerName", "韩客户", "CustomerIDNumber", "1101", "Money", "1000");
		workPage(AgencyFeeFragment.class);
		TestEnv.User me = TestEnv.login(2, "吕业务");
		AgencyFeeFragment desk = workPage(AgencyFeeFragment.class); // the cached page of 朱业务 first, then an empty one
		ZrcListView list = desk.getView().findViewById(R.id.zListView);
		// The new salesman owns nothing yet, so after the cached page is replaced the list is
		// empty and the empty image shows.
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, desk.getView().findViewById(R.id.img).getVisibility());
		me.post("/KKUser/MediProtocolAdd", "CustomerId", client.id, "CustomerName", "韩客户", "CustomerIDNumber", "1101", "Money", "2000");
		// Refresh reloads from the backend; with one protocol now present, the list fills and the
		// image is hidden.
		list.refresh();
		waitHttp();
		assertEquals(1, list.getCount());
		assertEquals(View.GONE, desk.getView().findViewById(R.id.img).getVisibility());
	}

	@Test
	public void orphanDeskScreensOpenAndSend() throws Exception {
		TestEnv.User me = TestEnv.login(2, "秦业务");
		// Built without an intent; a click adds a loan that is then read back for its OrderId.
		AddLoanActivity add = Robolectric.buildActivity(AddLoanActivity.class).setup().get();
		click(add.findViewById(R.id.add_loan));
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		int loan = me.post("/KKUser/ShopLoanList").getJSONArray("ObjData").getJSONObject(0).getInt("OrderId");

		// NextListActivity reads the id under LoanId.
		NextListActivity nextList = Robolectric.buildActivity(NextListActivity.class, new Intent().putExtra("LoanId", loan)).setup().get();
		waitHttp();
		assertEquals(6, ((ListView) nextList.findViewById(R.id.zListView)).getAdapter().getCount());

		// SalesmanListActivity takes the same id under loanId, and a click on its first row queues
		// the PushNextActivity intent.
		SalesmanListActivity salesmen = Robolectric.buildActivity(SalesmanListActivity.class, new Intent().putExtra("loanId", loan)).setup().get();
		((ListView) salesmen.findViewById(R.id.salesman_list)).performItemClick(null, 0, 0);
		PushNextActivity push = Robolectric.buildActivity(PushNextActivity.class, next()).setup().get();
		((EditText) push.findViewById(R.id.et_rate)).setText("5");
		click(push.findViewById(R.id.submit));
		// Submitting a rate of 5 for that listed salesman ends in the backend's not-found toast.
		assertEquals("该业务员不存在", ShadowToast.getTextOfLatestToast());

		EditProductActivity edit = Robolectric.buildActivity(EditProductActivity.class).setup().get();
		((EditText) edit.findViewById(R.id.product_name)).setText("信用贷");
		((EditText) edit.findViewById(R.id.product_desc)).setText("无抵押");
		click(edit.findViewById(R.id.btn_submit));
		// The product is checked through the shop record that StoreJobsTest.shop reads.
		assertEquals("信用贷", StoreJobsTest.shop(me).getJSONArray("ProductList").getJSONObject(0).getString("Name"));

		ShareCutPriceActivity cut = Robolectric.buildActivity(ShareCutPriceActivity.class).setup().get();
		// Advances the main looper two seconds, so that a timer posted on it has run and filled
		// the time text.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertTrue(((android.widget.TextView) cut.findViewById(R.id.time)).getText().length() > 0);
	}
}
