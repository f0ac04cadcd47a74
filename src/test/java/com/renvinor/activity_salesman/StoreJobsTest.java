/*
 * Covers the salesman's store screens under Robolectric against a test backend that is set up
 * before each test and stopped after it. Tests log in, seed the store through backend posts, then
 * open the home's my-store tab through myStore, or build the older store screens directly. They
 * check the fields shown, and after each action they read the shop record back through shop().
 * Photo tests feed a fake picture store (Pictures) with generated PNG files and follow the
 * add-photo, album and upload screens intent by intent. The store tab is reloaded by pausing and
 * resuming the home that myStore keeps.
 */
package com.renvinor.activity_salesman;

import static com.renvinor.TestEnv.click;
import static com.renvinor.TestEnv.next;
import static com.renvinor.TestEnv.waitHttp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renvinor.R;
import com.renvinor.SalesmanMainActivity;
import com.renvinor.TestEnv;
import com.renvinor.backend.Backend;
import com.renvinor.fragment.MyStoreFragment;
import com.renvinor.fragment.NewStoreFragment;
import com.renvinor.model2.Product;
import com.renvinor.util.PrefsHelper;
import com.renvinor.view.addPhoto.AlbumActivity;
import com.renvinor.view.addPhoto.BitmapCache;
import com.renvinor.view.addPhoto.SelectedPhotos;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Salesman jobs S13-S17: my micro-store tab, listing it on the market, album photos, products, the older store screen. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
	private Backend backend;
	private Application app;
	/**
	 * Set by myStore and kept so that a test can pause and resume the home, which reloads the
	 * store tab.
	 */
	private ActivityController<SalesmanMainActivity> home;

	@Before
	public void setUp() throws Exception {
		backend = TestEnv.backend();
		app = RuntimeEnvironment.getApplication();
		// Picked photos live in static lists that outlive an activity and a test, so they are
		// emptied before each test runs.
		SelectedPhotos.photos.clear();
		SelectedPhotos.selectedPaths.clear();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/**
	 * The user's own shop is the first entry of ObjData. DeskJobsTest also calls this method.
	 */
	static JSONObject shop(TestEnv.User u) throws Exception {
		return u.post("/KKUser/ShopInfo", "ShopId", u.id).getJSONArray("ObjData").getJSONObject(0);
	}

	/** The salesman's home (queued by the login) on the my-store tab. */
	private View myStore() throws Exception {
		// Consumes the home intent queued by the latest login.
		home = Robolectric.buildActivity(SalesmanMainActivity.class, next()).setup();
		waitHttp();
		click(home.get().findViewById(R.id.my_store));
		for (Fragment f : home.get().getSupportFragmentManager().getFragments())
			if (f instanceof NewStoreFragment)
				return f.getView();
		throw new AssertionError("no store tab");
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * play_view holds a ViewPager as its first child, and that pager's page count is the number of
	 * slides shown.
	 */
	private static int slides(View store) {
		return ((ViewPager) ((ViewGroup) store.findViewById(R.id.play_view)).getChildAt(0)).getAdapter().getCount();
	}

	@Test
	public void s13_myStoreTabShowsTheOwnStore() throws Exception {
		TestEnv.User visitor = TestEnv.login(2, "访客");
		TestEnv.User client = TestEnv.login(1, "客户甲");
		TestEnv.User me = TestEnv.login(2, "周店主");
		me.post("/KKUser/ProductAdd", "Name", "房贷通", "ProductType", "1", "Condition", "0,2", "Special", "0", "Remark", "快", "IsShow", "1");
		me.post("/KKUser/UpdateShopPhotoAlbum", "PhotoAlbum", "http://pics.example/a.jpg,http://pics.example/b.jpg");
		visitor.post("/KKUser/WhoWatchMeAdd", "ShopId", me.id);
		client.post("/KKUser/CustomerOrder", "SalesManId", me.id, "LoanMoney", "50000", "LoanMouth", "12", "Requirement", "1", "Assets", "2");

		View store = myStore();
		assertEquals("我的微店", text(store, R.id.title));
		assertEquals("周店主", text(store, R.id.name));
		assertEquals(View.GONE, store.findViewById(R.id.vip_tag).getVisibility());
		// Two album URLs give two slides.
		assertEquals(2, slides(store));
		assertEquals("0", text(store, R.id.fee));
		assertEquals("交易额（元）", text(store, R.id.unit));
		assertEquals("0", text(store, R.id.order_num));
		// One visit from the visitor.
		assertEquals("1", text(store, R.id.enter_store_num));
		AdapterView<?> products = store.findViewById(R.id.product_container);
		assertEquals(View.GONE, store.findViewById(R.id.hint_product).getVisibility());
		assertEquals("房贷通", ((Product) products.getAdapter().getItem(0)).getName());
		// The single customer order gives one client row, so the no-client hint is hidden.
		assertEquals(1, ((AdapterView<?>) store.findViewById(R.id.client_container)).getAdapter().getCount());
		assertEquals(View.GONE, store.findViewById(R.id.hint_client).getVisibility());
	}

	@Test
	public void myStoreShowsATurnoverUnderTenThousandInYuanAndASingleTag() throws Exception {
		TestEnv.User client = TestEnv.login(1, "客户乙");
		TestEnv.User me = TestEnv.login(2, "吴店主");
		// A profession tag of 3 fills the second tag slot and leaves the first one empty.
		me.post("/KKUser/TagAdd", "profession", "3");
		String deal = me.post("/KKUser/MediProtocolAdd", "CustomerId", client.id, "CustomerName", "客户乙", "CustomerIDNumber", "1101", "Money", "500").getString("ObjData");
		client.post("/KKUser/MediProtocolSign", "ProtocolId", deal, "CustomerSignPic", "http://pics.example/s.png");
		String plan = me.post("/KKUser/MediPlanAdd", "ProtocolId", deal, "CustomerId", client.id, "Money", "500", "BusinessType", "房贷", "PayRate", "3").getString("ObjData");
		client.post("/KKUser/MediPlanSign", "PlanId", plan);
		// Paying out the 500 plan gives the store its turnover.
		me.post("/KKUser/LoanMoney", "PlanId", plan, "Money", "500");
		View store = myStore();
		assertEquals("500", text(store, R.id.fee));
		assertEquals("交易额（元）", text(store, R.id.unit));
		assertEquals("", text(store, R.id.tag1));
		assertEquals("保险", text(store, R.id.tag2));
	}

	@Test
	public void s14_listOnTheMarketShowsTheShareDialogAndTheStoreInTheMarket() throws Exception {
		TestEnv.User other = TestEnv.login(2, "郑同行");
		TestEnv.User me = TestEnv.login(2, "王店主");
		// Before the store is listed, the market does not contain it.
		assertFalse(other.post("/KKUser/ShopList").getJSONArray("ObjData").toString().contains("王店主"));
		View store = myStore();
		// The same click lists the store on the market and opens the share dialog.
		click(store.findViewById(R.id.right_tag));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.weixin_share));
		JSONArray market = other.post("/KKUser/ShopList").getJSONArray("ObjData");
		assertEquals(1, market.length());
		assertEquals(me.id, market.getJSONObject(0).getString("UserId"));
	}

	/** A content provider standing for the device's picture store. */
	public static class Pictures extends ContentProvider {
		/**
		 * Set by a test before the provider is queried; query iterates this array directly, so a
		 * null array would make it throw.
		 */
		static String[] paths;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the DATA column is returned, one file path per row; the uri, projection,
			// selection and order are all ignored.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String p : paths)
				c.addRow(new Object[] { p });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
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

	private static String picture(File dir, String name, int color) throws Exception {
		// Writes a solid 40 by 30 PNG in the given colour, so that each generated file has
		// different content.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG is lossless, so the quality of 100 has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	@Test
	public void s15_uploadTwoAlbumPhotosAndTheStoreShowsThem() throws Exception {
		TestEnv.User me = TestEnv.login(2, "冯店主");
		File dir = app.getCacheDir();
		Pictures.paths = new String[] { picture(dir, "p1.png", 0xffff0000), picture(dir, "p2.png", 0xff00ff00), picture(dir, "p3.png", 0xff0000ff) };
		// Registers the provider under the media authority, so album queries made against the
		// media store reach Pictures.
		Robolectric.setupContentProvider(Pictures.class, "media");
		View store = myStore();
		// With an empty album the store still shows one slide.
		assertEquals(1, slides(store));
		// Round 0 picks pictures 0 and 2, round 1 picks pictures 1 and 2, so four photos are
		// uploaded in total.
		for (int round = 0; round < 2; round++) { // the second upload starts with none picked
			click(store.findViewById(R.id.upload));
			AddPhotoActivity add = Robolectric.buildActivity(AddPhotoActivity.class, next()).setup().get();
			click(add.findViewById(R.id.up_load));
			// Uploading with nothing picked only shows a toast.
			assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
			GridView grid = add.findViewById(R.id.grid_desc);
			// The first grid cell opens a popup; its photo item finishes this screen and starts
			// the album.
			grid.performItemClick(null, 0, 0);
			click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo));
			assertTrue(add.isFinishing());
			AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, next()).setup().get();
			GridView pictures = album.findViewById(R.id.album_grid);
			assertEquals(3, pictures.getAdapter().getCount());
			pictures.performItemClick(null, round, round);
			pictures.performItemClick(null, 2, 2);
			click(album.findViewById(R.id.send_button));

			add = Robolectric.buildActivity(AddPhotoActivity.class, next()).setup().get();
			// After the album returns, the grid shows three cells for the two picks.
			assertEquals(3, ((GridView) add.findViewById(R.id.grid_desc)).getAdapter().getCount());
			click(add.findViewById(R.id.up_load));
			// The upload completes asynchronously and the screen finishes afterwards, so the test
			// polls.
			TestEnv.waitFor(add::isFinishing);
		}
		String[] album2 = shop(me).getString("Pic").split(",");
		// Two rounds of two photos give four album URLs.
		assertEquals(4, album2.length);
		for (String url : album2) {
			String path = new URL(url).getPath();
			// Each file is stored under the user's folder. Only the path is kept and fetched from
			// the test backend's own address, so the host in the stored URL does not matter.
			assertTrue(path, path.startsWith("/android/" + me.id + "/"));
			assertEquals(200, ((HttpURLConnection) new URL(backend.url() + path).openConnection()).getResponseCode());
		}

		// Pausing and resuming the home reloads the store, which now shows all four photos.
		home.pause().resume();
		waitHttp();
		assertEquals(4, slides(store));
	}

	/** S15: decoding an album picture leaves no file open. */
	@Test
	public void s15_albumPicturesAreDecodedWithoutKeepingTheFileOpen() throws Exception {
		String p = picture(app.getCacheDir(), "p.png", 0xffff0000);
		// /proc/self/fd lists this process's open descriptors, one entry each, on Linux.
		File fds = new File("/proc/self/fd");
		int open = fds.list().length;
		for (int i = 0; i < 30; i++)
			assertNotNull(new BitmapCache().decodeSampledBitmap(p));
		// Thirty decodes must leave fewer than ten extra descriptors; keeping each file open would
		// leave about thirty.
		assertTrue(fds.list().length < open + 10);
	}

	@Test
	public void s16_addAProductAndTheStoreListsIt() throws Exception {
		TestEnv.User me = TestEnv.login(2, "陈店主");
		View store = myStore();
		assertEquals(View.VISIBLE, store.findViewById(R.id.hint_product).getVisibility());
		click(store.findViewById(R.id.add_product));
		AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class, next()).setup().get();
		assertEquals("添加产品", text(add.getWindow().getDecorView(), R.id.title));
		// An empty name is rejected with a toast, and the screen stays open.
		click(add.findViewById(R.id.add));
		assertEquals("请输入产品名称", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.ed_name)).setText("车贷宝");
		// As the assertions below show, type_2 stores ProductType 1, cb_1 and cb_3 store Condition
		// 0,2, and rb_2 stores Special 1.
		add.findViewById(R.id.type_2).performClick();
		add.findViewById(R.id.cb_1).performClick();
		add.findViewById(R.id.cb_3).performClick();
		add.findViewById(R.id.rb_2).performClick();
		((EditText) add.findViewById(R.id.remark)).setText("当天放款");
		click(add.findViewById(R.id.add));
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		// The screen finishes with result code 100.
		assertEquals(100, shadowOf(add).getResultCode());
		JSONObject product = shop(me).getJSONArray("ProductList").getJSONObject(0);
		assertEquals("车贷宝", product.getString("Name"));
		assertEquals(1, product.getInt("ProductType"));
		assertEquals("0,2", product.getString("Condition"));
		assertEquals(1, product.getInt("Special"));
		assertEquals("当天放款", product.getString("Remark"));

		home.pause().resume();
		waitHttp();
		assertEquals(View.GONE, store.findViewById(R.id.hint_product).getVisibility());
		assertEquals("车贷宝", ((Product) ((AdapterView<?>) store.findViewById(R.id.product_container)).getAdapter().getItem(0)).getName());
	}

	@Test
	public void s17_olderStoreScreenChangesTheBackgroundAndDeletesAnAlbumPhoto() throws Exception {
		TestEnv.User me = TestEnv.login(2, "褚店主");
		// A unique tag of 1 shows in the first tag slot of this older screen.
		me.post("/KKUser/TagAdd", "unique", "1");
		me.post("/KKUser/UpdateShopPhotoAlbum", "PhotoAlbum", "http://pics.example/a.jpg,http://pics.example/b.jpg");
		// MyStoreFragment is hosted in a bare ModelActivity and committed with commitNow so that
		// its view exists straight away.
		ModelActivity host = Robolectric.buildActivity(ModelActivity.class).setup().get();
		MyStoreFragment fragment = new MyStoreFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		waitHttp();
		View store = fragment.getView();
		assertEquals("白户", text(store, R.id.tag_1));

		click(store.findViewById(R.id.big_img));
		// These dialog and popup entries have no ids to find them by, so they are found by their
		// text.
		click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改背景图片"));
		click(withText(shadowOf(app).getLatestPopupWindow().getContentView(), "相册"));
		assertEquals(Intent.ACTION_PICK, next().getAction());
		File picked = new File(picture(app.getCacheDir(), "bg.png", 0xff336699));
		// The pick result is delivered by hand under 3021, and the fragment answers by starting
		// the crop screen with the picked path. The crop result under 3022 then uploads the file.
		fragment.onActivityResult(3021, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = next();
		assertEquals(picked.getPath(), crop.getStringExtra("PATH"));
		fragment.onActivityResult(3022, Activity.RESULT_OK, new Intent().putExtra("PATH", picked.getPath()));
		waitHttp();
		String path = new URL(shop(me).getString("ShopBackgroundPic")).getPath();
		assertTrue(path, path.startsWith("/android/" + me.id + "/"));
		assertEquals(200, ((HttpURLConnection) new URL(backend.url() + path).openConnection()).getResponseCode());
		// The new background is also written to the BigImg cache.
		assertNotNull(PrefsHelper.getJsonCache(host, "BigImg"));

		GridView grid = store.findViewById(R.id.grid_desc);
		assertEquals(3, grid.getAdapter().getCount());
		// Long-pressing cell 1 shows its delete mark; deleting it removes a.jpg and leaves only
		// b.jpg in the album.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.delete).getVisibility());
		click(cell.findViewById(R.id.delete));
		assertEquals("http://pics.example/b.jpg", shop(me).getString("Pic"));
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void storeScreensShowTheTagsSetAndWaitForTheStore() throws Exception {
		TestEnv.User other = TestEnv.login(2, "卫店主");
		TestEnv.User me = TestEnv.login(2, "蒋店主");
		next(); // the home screen
		// An empty unique tag leaves only the profession tag, shown second.
		other.post("/KKUser/TagAdd", "profession", "3", "unique", "");
		Intent intent = new Intent().putExtra("ShopId", other.id);
		NewStoreActivity store = Robolectric.buildActivity(NewStoreActivity.class, intent).setup().get();
		waitHttp();
		assertEquals("保险", text(store.getWindow().getDecorView(), R.id.tag2));
		assertEquals(null, PrefsHelper.getJsonCache(app, "NEWSTORE")); // only the own store is cached for "我"
		StoreActivity older = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
		waitHttp();
		assertEquals("保险", text(older.getWindow().getDecorView(), R.id.tag_2));
		other.post("/KKUser/TagAdd", "profession", "3", "unique", "1");
		older = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
		waitHttp();
		assertEquals("白户", text(older.getWindow().getDecorView(), R.id.tag_1));

		System.setProperty("backend.url", "http://127.0.0.1:1"); // no server answers
		// The store loads while no server answers, so the screen has no shop. The property is
		// restored before the clicks, and none of them may start a screen or add a friend.
		store = Robolectric.buildActivity(NewStoreActivity.class, intent).setup().get();
		waitHttp();
		System.setProperty("backend.url", backend.url());
		click(store.findViewById(R.id.upload));
		click(store.findViewById(R.id.right_img));
		click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_complaint));
		assertEquals(null, next());
		assertEquals(0, me.post("/KKUser/Friend").getJSONArray("ObjData").length());
	}

	@Test
	public void storeListAsksForAFailedPageAgain() throws Exception {
		// Ten peers registered in the same city fill the first page exactly.
		for (int i = 1; i <= 10; i++)
			TestEnv.post("/KKAccount/RegisterUser", "Mobile", "1370000" + (1000 + i), "Password", "x", "NickName", "同行" + i, "City", "深圳市", "UserType", "2");
		TestEnv.login(2, "沈店主");
		StoreListActivity list = Robolectric.buildActivity(StoreListActivity.class, new Intent()).setup().get();
		waitHttp();
		assertEquals(10, list.shopItems.size());
		int toasts = ShadowToast.shownToastCount();
		// The request for the next page fails; the list shows one toast and keeps its ten items.
		System.setProperty("backend.url", "http://127.0.0.1:1");
		list.loadNextPage();
		waitHttp();
		System.setProperty("backend.url", backend.url());
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		// Asking again fetches the same page, which brings the count to 11 with the logged-in
		// salesman's own store.
		list.loadNextPage();
		waitHttp();
		assertEquals(11, list.shopItems.size());
	}

	/**
	 * Depth-first search for the first TextView whose whole text equals the given text; returns
	 * null when no view matches.
	 */
	private static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
