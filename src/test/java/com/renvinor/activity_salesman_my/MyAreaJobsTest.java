/*
 * Robolectric tests that drive the salesman's "我" screens against a Backend that each test starts
 * and stops. setUp logs a salesman in, drops the intent the login started, and builds
 * MyDetailActivity as the entry point. Each test taps a row, takes the started intent with next()
 * and builds the target screen with open. Screen results go back to the launching activity through
 * shadowOf(...).receiveResult with the original intent. What the screens saved is then read
 * straight from the backend through me.post, TestEnv.post or download.
 */
package com.renvinor.activity_salesman_my;

import static com.renvinor.TestEnv.click;
import static com.renvinor.TestEnv.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.renvinor.MyApplication;
import com.renvinor.R;
import com.renvinor.TestEnv;
import com.renvinor.activity_salesman.AuthActivity;
import com.renvinor.activity_salesman.MyDetailActivity;
import com.renvinor.activity_salesman.NewStoreActivity;
import com.renvinor.activity_salesman.ParsonalMsgActivity;
import com.renvinor.backend.Backend;
import com.renvinor.myactivity.AlterPasswordActivity;
import com.renvinor.myactivity.CropImageActivity;
import com.renvinor.service.VipStateService;
import com.renvinor.util.ImageCaptureHelper;
import com.renvinor.util.Md5Util;
import com.renvinor.util.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs M1-M3, M7, M8, P3 of the salesman's "我" screen: profile, verification, visitors, collection, settings, VIP. */
@RunWith(RobolectricTestRunner.class)
public class MyAreaJobsTest {
	/**
	 * Started by TestEnv.backend() in setUp and stopped in tearDown; its url() is written back
	 * into the backend.url property after the offline steps in m2.
	 */
	private Backend backend;
	private Application app;
	/**
	 * The salesman logged in for the current test; its id, phone, key and password feed the direct
	 * backend checks.
	 */
	private TestEnv.User me;
	/**
	 * Built after login and its intent are consumed, so a tap on one of its rows is the first
	 * started intent a test sees.
	 */
	private MyDetailActivity detail;

	@Before
	public void setUp() throws Exception {
		backend = TestEnv.backend();
		app = RuntimeEnvironment.getApplication();
		me = TestEnv.login(2, "业务员");
		// Drops the intent the login started, so the next call to next() in a test returns what
		// the test's own tap launched.
		next();
		detail = Robolectric.buildActivity(MyDetailActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private <T extends Activity> T open(Intent intent, Class<T> type) throws Exception {
		// Fails here if the tap launched a different screen, before any view lookup on the wrong
		// activity can fail in a less clear way.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() runs the whole create-start-resume lifecycle; waitHttp then lets the screen's
		// first requests finish before callers read its views.
		T a = Robolectric.buildActivity(type, intent).setup().get();
		TestEnv.waitHttp();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Posts as a user registered straight at the backend; the answer must be a success. */
	private static void as(JSONObject user, String path, String... fields) throws Exception {
		// The credentials go first and the caller's key/value pairs after them; for example
		// "ShopId", id gives a six-entry array: UserId, its value, UserKey, its value, ShopId, id.
		String[] all = new String[fields.length + 4];
		all[0] = "UserId";
		all[1] = user.getString("UserId");
		all[2] = "UserKey";
		all[3] = user.getString("UserKey");
		// The copy starts at index 4, just past the two credential pairs, so the pairs stay in the
		// order TestEnv.post reads them.
		System.arraycopy(fields, 0, all, 4, fields.length);
		assertTrue(TestEnv.post(path, all).getBoolean("IsSuccess"));
	}

	private JSONObject myInfo() throws Exception {
		// Takes the first ObjData entry of UserInfo, so the saved profile is checked on the
		// backend and not only on screen.
		return me.post("/KKUser/UserInfo").getJSONArray("ObjData").getJSONObject(0);
	}

	/** Registers a user straight at the backend; its account fields. */
	private static JSONObject register(String phone, String name, int type) throws Exception {
		// The password is sent as the md5 of "123456"; type follows TestEnv.login's numbering,
		// with 1 used for the client in m7 and 2 for the visitors in m3.
		return TestEnv.post("/KKAccount/RegisterUser", "Mobile", phone, "Password", Md5Util.md5("123456"), "NickName", name,
				"City", "深圳市", "UserType", String.valueOf(type)).getJSONArray("ObjData").getJSONObject(0);
	}

	/** A picture in the gallery, picked through the "相册" item of the photo popup opened by tapping view. */
	private void pickPicture(Activity a, View view, int color) throws Exception {
		click(view);
		// The popup's content is taken as a ViewGroup whose children are all TextViews; only the
		// child labelled 相册 is tapped.
		ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
		for (int i = 0; i < menu.getChildCount(); i++)
			if ("相册".equals(((TextView) menu.getChildAt(i)).getText().toString()))
				click(menu.getChildAt(i));
		// The album item must have started an ACTION_PICK intent, which the fake result below
		// answers.
		Intent pick = next();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The colour is part of the file name, so two pictures picked in one test are different
		// files and the second does not overwrite the first.
		File file = new File(app.getCacheDir(), "gallery" + color + ".jpg");
		// An 80 by 60 bitmap filled with one colour and saved as JPEG at quality 90 gives the
		// screen a real image file to read.
		Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Answers the pick as a gallery would, with the file URI as data; waitHttp covers any
		// upload the screen starts while handling it.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		TestEnv.waitHttp();
	}

	private static byte[] download(String picUrl) throws Exception {
		// Only the path of picUrl is kept and joined to the backend.url property, so the host
		// stored in the URL (or the placeholder host in m2) has no effect and the file is read
		// from the running backend.
		try (InputStream in = new URL(System.getProperty("backend.url") + new URL(picUrl).getPath()).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Taps pay and waits for the Alipay thread's answer (a toast) and what it sends. */
	private static void pay(Activity a) throws Exception {
		// The count is taken before the tap, so the wait ends on a new toast even when an earlier
		// toast had the same text.
		int toasts = ShadowToast.shownToastCount();
		click(a.findViewById(R.id.pay));
		TestEnv.waitFor(() -> ShadowToast.shownToastCount() > toasts);
	}

	@Test
	public void m1_editNameSignSexBusinessAndAvatar() throws Exception {
		click(detail.findViewById(R.id.rl_msg));
		// Kept so the profile screen's result can later be delivered to detail under the same
		// intent.
		Intent msgIntent = next();
		ParsonalMsgActivity msg = open(msgIntent, ParsonalMsgActivity.class);
		assertEquals("业务员", text(msg, R.id.tv_nickname));
		assertEquals(me.phone, text(msg, R.id.tv_phone));

		click(msg.findViewById(R.id.ll_nickname));
		// Each editable row opens a dialog with dlg_edit; only dlg_ok copies the typed text back
		// into the screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dlg_edit)).setText("钱经理");
		click(dialog.findViewById(R.id.dlg_ok));
		click(msg.findViewById(R.id.ll_sign));
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dlg_edit)).setText("专做房贷");
		click(dialog.findViewById(R.id.dlg_ok));
		click(msg.findViewById(R.id.ll_sex));
		// Choosing female in the sex dialog updates tv_sex at once, before anything is saved.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.select_female_ll));
		assertEquals("女", text(msg, R.id.tv_sex));
		((EditText) msg.findViewById(R.id.et_function)).setText("房贷 车贷");

		// After the picked picture is handled, the screen starts a crop intent, taken next.
		pickPicture(msg, msg.findViewById(R.id.ll_head_img), 0xff3366cc);
		Intent cropIntent = next();
		// A cancelled crop arrives with null data and must be ignored without starting anything.
		shadowOf(msg).receiveResult(cropIntent, Activity.RESULT_CANCELED, null); // closed with no answer
		msg.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 3023);
		// A cancelled capture, also with null data, must likewise be ignored; the assertion below
		// checks that neither cancellation started a screen.
		shadowOf(msg).receiveResult(next(), Activity.RESULT_CANCELED, null); // the camera left without a picture
		assertNull(next());
		// The same crop intent is then really run; confirming with right_tag sets the crop result,
		// which is handed back to the profile screen.
		CropImageActivity crop = open(cropIntent, CropImageActivity.class);
		click(crop.findViewById(R.id.right_tag));
		shadowOf(msg).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		// Waits for the avatar upload the crop result starts, so PicPath is set before saving.
		TestEnv.waitHttp();

		// Saving must show 修改成功 and finish the screen; the backend then holds the new nickname,
		// the business text as Remark, and the uploaded picture.
		click(msg.findViewById(R.id.right_tag));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(msg.isFinishing());
		JSONObject info = myInfo();
		assertEquals("钱经理", info.getString("NickName"));
		assertEquals("房贷 车贷", info.getString("Remark"));
		String pic = info.getString("PicPath");
		// The uploaded file is stored under a folder named after the user id.
		assertTrue(pic, pic.contains("/android/" + me.id + "/"));
		byte[] jpeg = download(pic);
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the stored avatar is a JPEG file.
		assertEquals(0xff, jpeg[0] & 0xff);
		assertEquals(0xd8, jpeg[1] & 0xff);

		// Delivers the profile screen's result to detail, which reloads and must show the new
		// name, sign and female sex icon.
		shadowOf(detail).receiveResult(msgIntent, shadowOf(msg).getResultCode(), shadowOf(msg).getResultIntent());
		TestEnv.waitHttp();
		assertEquals("钱经理", text(detail, R.id.tv_name));
		assertEquals("专做房贷", text(detail, R.id.tv_sign));
		assertEquals(R.drawable.sex_female, shadowOf(((ImageView) detail.findViewById(R.id.img_sex)).getDrawable()).getCreatedFromResId());
		// opened again with the store tab's cached ShopInfo, whose Pic is the album
		PrefsHelper.putJsonCache(app, "NEWSTORE", me.post("/KKUser/ShopInfo", "ShopId", me.id).toString());
		// A fresh MyDetailActivity built after that cache is written must still tag its avatar
		// view with the profile's PicPath.
		assertEquals(pic, Robolectric.buildActivity(MyDetailActivity.class).setup().get().findViewById(R.id.user_head_portrait).getTag());
	}

	@Test
	public void m2_verificationNeedsBothSidesOfTheIdCard() throws Exception {
		click(detail.findViewById(R.id.rl_msg));
		System.setProperty("backend.url", "http://127.0.0.1:1"); // no server answers
		// The profile screen is opened while no server answers, so its own load fails.
		ParsonalMsgActivity offline = open(next(), ParsonalMsgActivity.class);
		click(offline.findViewById(R.id.right_tag)); // nothing loaded to save over
		click(offline.findViewById(R.id.ll_auth));
		Intent offlineAuth = next();
		AuthActivity failing = open(offlineAuth, AuthActivity.class);
		// Both ID card sides are picked while offline, so the submit below reaches the request
		// stage and fails there.
		pickPicture(failing, failing.findViewById(R.id.up_idcard), 0xffcc3333);
		pickPicture(failing, failing.findViewById(R.id.up_card), 0xff33cc33);
		int toasts = ShadowToast.shownToastCount();
		// A failed submit must close the waiting dialog and show exactly one toast.
		click(failing.findViewById(R.id.right_tag));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		click(failing.findViewById(R.id.goback));
		// Going back from the failed form must leave the verification label empty on the profile
		// screen.
		shadowOf(offline).receiveResult(offlineAuth, shadowOf(failing).getResultCode(), shadowOf(failing).getResultIntent());
		assertEquals("", text(offline, R.id.tv_auth));
		// Points requests back at the running backend for the rest of the test.
		System.setProperty("backend.url", backend.url());

		click(detail.findViewById(R.id.rl_msg));
		ParsonalMsgActivity msg = open(next(), ParsonalMsgActivity.class);
		click(msg.findViewById(R.id.ll_auth));
		Intent authIntent = next();
		AuthActivity auth = open(authIntent, AuthActivity.class);
		pickPicture(auth, auth.findViewById(R.id.up_idcard), 0xffcc3333);
		// With only the front picked, submit is refused with 请上传身份证的正反面.
		click(auth.findViewById(R.id.right_tag));
		assertEquals("请上传身份证的正反面", ShadowToast.getTextOfLatestToast());
		click(auth.findViewById(R.id.up_card)); // the camera, as openCamera starts it, left without a picture
		// cropUri points at a file that is never written, so the cancelled capture leaves the back
		// side empty.
		ImageCaptureHelper.FilePathUtils.cropUri = Uri.fromFile(new File(app.getCacheDir(), "unshot.jpg"));
		auth.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 3023);
		shadowOf(auth).receiveResult(next(), Activity.RESULT_CANCELED, null);
		click(auth.findViewById(R.id.right_tag));
		assertEquals("请上传身份证的正反面", ShadowToast.getTextOfLatestToast());
		// Neither refused submit reached the backend, so IsV is still 0.
		assertEquals(0, myInfo().getInt("IsV"));

		pickPicture(auth, auth.findViewById(R.id.up_card), 0xff33cc33);
		click(auth.findViewById(R.id.right_tag));
		// With both sides picked, the submit is accepted and the screen finishes.
		assertEquals("您的实名认证已提交，我们会在48小时内完成审核", ShadowToast.getTextOfLatestToast());
		assertTrue(auth.isFinishing());
		// The private file-name fields give the stored uploads; bytes 1 to 3 of a PNG file spell
		// "PNG", so both sides are stored as PNG although the picked pictures were JPEG.
		for (String name : new String[] { "idCardFileName", "cardFileName" })
			assertEquals("PNG", new String(download("http://x/android/" + me.id + "/" + ReflectionHelpers.getField(auth, name)), 1, 3, "US-ASCII"));
		shadowOf(msg).receiveResult(authIntent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
		// The result sets the profile label to 审核中 at once, and the backend's IsV becomes 1.
		assertEquals("审核中", text(msg, R.id.tv_auth));
		assertEquals(1, myInfo().getInt("IsV"));
		// A profile screen opened from scratch shows 审核中 as well, so the state is read from the
		// backend and not only passed in the result.
		assertEquals("审核中", text(open(new Intent(app, ParsonalMsgActivity.class), ParsonalMsgActivity.class), R.id.tv_auth));
	}

	@Test
	public void m3_visitorsAreForVipsAndOpenTheirStores() throws Exception {
		click(detail.findViewById(R.id.rl_look));
		// Without VIP, tapping visitors shows a dialog with dlg_ok and starts no screen.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok));
		assertNull(next());

		String last = null;
		// Twelve visitors with phones 13700000001 to 13700000012 each record a visit to the
		// salesman's shop; last keeps the id of the twelfth.
		for (int i = 1; i <= 12; i++) {
			JSONObject visitor = register(String.format("137000000%02d", i), "访客" + i, 2);
			as(visitor, "/KKUser/WhoWatchMeAdd", "ShopId", me.id);
			last = visitor.getString("UserId");
		}
		// VIP is opened on the backend directly; running VipStateService once must set
		// MyApplication.isInitialized, which the later tap relies on.
		me.post("/KKUser/OpenVIP", "Month", "1", "Money", "19");
		Robolectric.buildService(VipStateService.class).create().startCommand(0, 1);
		TestEnv.waitHttp();
		assertTrue(MyApplication.isInitialized);

		click(detail.findViewById(R.id.rl_look));
		LookMeActivity look = open(next(), LookMeActivity.class);
		ListView list = (ListView) look.findViewById(R.id.zListView);
		// The first page holds 10 rows; scrolling to row 9, the last loaded, fetches the rest, 12
		// in all.
		assertEquals(10, list.getAdapter().getCount());
		list.setSelection(9);
		TestEnv.waitHttp();
		assertEquals(12, list.getAdapter().getCount());
		list.setSelection(0);
		TestEnv.waitHttp();
		// After scrolling back, the first row is the twelfth visitor, so the newest visit comes
		// first.
		assertEquals("访客12", text(look, R.id.username));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent store = next();
		assertEquals(NewStoreActivity.class.getName(), store.getComponent().getClassName());
		// A row opens NewStoreActivity for that visitor, with the visitor's UserId as ShopId.
		assertEquals(last, store.getStringExtra("ShopId"));
	}

	@Test
	public void m7_askThePlatformToCollectALoanedPlansFee() throws Exception {
		// UserType 1 makes this account a client that can sign the agreement and the plan.
		JSONObject client = register("13600000001", "客户", 1);
		String cid = client.getString("UserId");
		// ObjData of MediProtocolAdd is the new agreement's id, used to sign it and to attach the
		// plan.
		String protocol = me.post("/KKUser/MediProtocolAdd", "CustomerId", cid, "CustomerName", "王五", "CustomerIDNumber",
				"440301199001011234", "Money", "100000").getString("ObjData");
		as(client, "/KKUser/MediProtocolSign", "ProtocolId", protocol, "CustomerSignPic", "sign.png");
		String plan = me.post("/KKUser/MediPlanAdd", "ProtocolId", protocol, "CustomerId", cid, "BusinessType", "房贷", "Money", "100000",
				"PayRate", "2").getString("ObjData");
		as(client, "/KKUser/MediPlanSign", "PlanId", plan);
		// Only a plan that was signed and then loaned on appears in the collection list, which
		// must hold one row.
		me.post("/KKUser/LoanMoney", "PlanId", plan, "Money", "80000");

		click(detail.findViewById(R.id.rl_collection));
		CollectionActivity collection = open(next(), CollectionActivity.class);
		ListView list = (ListView) collection.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		click(collection.findViewById(R.id.collection));
		// Collecting before a row is chosen is refused with 请选择方案.
		assertEquals("请选择方案", ShadowToast.getTextOfLatestToast());
		list.performItemClick(list.getChildAt(0), 0, 0);
		click(collection.findViewById(R.id.collection));
		assertEquals(ApplyCollectionActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(collection.isFinishing());
		// Repeating the request on the backend returns 已申请催收, which shows the screen's own request
		// already reached it.
		JSONObject again = TestEnv.post("/KKUser/ApplyForPlatForm", "UserId", me.id, "UserKey", me.key, "PlanId", plan);
		assertEquals("已申请催收", again.getString("Msg"));
	}

	@Test
	public void m8_settingsAndAboutOpen() throws Exception {
		click(detail.findViewById(R.id.rl_set));
		click(open(next(), SettingActivity.class).findViewById(R.id.alter_pwd));
		AlterPasswordActivity alter = open(next(), AlterPasswordActivity.class);
		// Each row holds the old, new and confirm password and the toast expected; the first row
		// has a wrong old password but still gets the mismatch message, so the match check runs
		// before the old password is checked.
		String[][] tries = { { "wrong", "654321", "654320", "两次密码输入不一致请重新输入" }, { "wrong", "654321", "654321", "原密码错误" },
				{ me.password, "654321", "654321", "修改成功" } };
		for (String[] t : tries) {
			((EditText) alter.findViewById(R.id.password_et)).setText(t[0]);
			((EditText) alter.findViewById(R.id.new_password)).setText(t[1]);
			((EditText) alter.findViewById(R.id.ok_password)).setText(t[2]);
			click(alter.findViewById(R.id.alter_btn));
			assertEquals(t[3], ShadowToast.getTextOfLatestToast());
		}
		// Only the last row succeeds, and success finishes the screen.
		assertTrue(alter.isFinishing());
		for (String password : new String[] { "654321", me.password })
			assertEquals(password.equals("654321"), TestEnv.post("/KKUser/Login", "Mobile", me.phone, "Password", Md5Util.md5(password)).getBoolean("IsSuccess"));
		click(detail.findViewById(R.id.rl_about));
		assertTrue(text(open(next(), AboutActivity.class), R.id.code).endsWith("版本1.0"));

		// Built without any intent; its right_tag opens OpenVipActivity.
		VipCenterActivity center = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
		click(center.findViewById(R.id.right_tag));
		open(next(), OpenVipActivity.class);
	}

	@Test
	public void p3_openVipOnlyWhenPaid() throws Exception {
		click(detail.findViewById(R.id.rl_vip));
		VIPActivity vip = open(next(), VIPActivity.class);
		click(vip.findViewById(R.id.pay));
		StartVipActivity start = open(next(), StartVipActivity.class);
		click(start.findViewById(R.id.pay));
		// Paying before choosing a method is refused with 请选择支付方式.
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		click(start.findViewById(R.id.ll_zfb));

		// Without setNextPaidForTest the payment ends in 支付失败, and neither the app flag nor the
		// backend's IsVIP changes.
		pay(start);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(MyApplication.isInitialized);
		assertEquals(0, me.post("/KKUser/VipState").getJSONArray("ObjData").getJSONObject(0).getInt("IsVIP"));

		// The next PayTask payment succeeds, so the screen must open VIP on the backend, set the
		// app flag and finish.
		PayTask.setNextPaidForTest(true);
		pay(start);
		assertEquals("会员已开通成功", ShadowToast.getTextOfLatestToast());
		assertTrue(MyApplication.isInitialized);
		assertTrue(start.isFinishing());
		assertEquals(1, me.post("/KKUser/VipState").getJSONArray("ObjData").getJSONObject(0).getInt("IsVIP"));
	}
}
