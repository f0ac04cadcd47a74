/*
 * Exercises the client's side of the app against a fresh backend for each test. A salesman and a
 * client are registered and logged in, and screens are then built from the intents the app queues
 * and driven by clicks, typed text and synthetic touches. Results are read from toasts and queued
 * intents, from picker results handed back to the form, and from the backend's own records fetched
 * with the users' credentials.
 */
package com.renvinor.activity_client;

import static com.renvinor.TestEnv.next;
import static com.renvinor.TestEnv.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.renvinor.ClientMainActivity;
import com.renvinor.R;
import com.renvinor.TestEnv;
import com.renvinor.activity_define_chat.ClientPaymentActivity;
import com.renvinor.activity_define_chat.RedPacketActivity;
import com.renvinor.backend.Backend;
import com.renvinor.service.GetFriendService;
import com.renvinor.util.ImageCaptureHelper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Client jobs C1-C4: choose a salesman, describe the need, the commission and agreement screens, the signature pad. */
@RunWith(RobolectricTestRunner.class)
public class ClientJobsTest {
	private Backend backend;
	/**
	 * The salesman logs in first and the client last, so the app is left logged in as the client.
	 */
	private TestEnv.User salesman, client;
	private Intent home;

	@Before
	public void setUp() throws Exception {
		// The client's login ran last, so the one queued intent left is the client's home screen;
		// the salesman's was drained when the client logged in.
		backend = TestEnv.backend();
		salesman = TestEnv.login(2, "张经理");
		client = TestEnv.login(1, "李先生");
		home = next();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static <T extends Activity> T build(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The client's home (my credit plans tab), then its [找钱] button: the service chooser. */
	private SelectServiceActivity chooser() throws Exception {
		// Building the home screen sends its requests, and they are awaited before the click.
		ClientMainActivity main = build(ClientMainActivity.class, home);
		TestEnv.waitHttp();
		TestEnv.click(main.findViewById(R.id.right_tag));
		return open(SelectServiceActivity.class);
	}

	/** C1: a named salesman by phone opens FindMoneyActivity with that salesman. */
	@Test
	public void namedSalesmanOpensTheNeedForm() throws Exception {
		SelectServiceActivity a = chooser();
		TestEnv.click(a.findViewById(R.id.rl_salesman));
		((EditText) a.findViewById(R.id.et_contact)).setText(salesman.phone);
		// With the salesman row chosen and his phone typed, next opens the need form carrying his
		// id and name.
		TestEnv.click(a.findViewById(R.id.next));
		Intent form = next();
		assertEquals(FindMoneyActivity.class.getName(), form.getComponent().getClassName());
		assertEquals(salesman.id, form.getStringExtra("SalesManId"));
		assertEquals("张经理", form.getStringExtra("SalesManName"));
	}

	/** C1: an empty phone is asked for; a phone that is no salesman shows the backend's Msg and opens nothing. */
	@Test
	public void phoneOfNoSalesmanIsRefused() throws Exception {
		SelectServiceActivity a = chooser();
		TestEnv.click(a.findViewById(R.id.rl_salesman));
		// Pressing next with an empty phone is refused with a toast.
		TestEnv.click(a.findViewById(R.id.next));
		assertEquals("请输入您指定业务员的电话", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_contact)).setText(client.phone);
		// The client's own phone is registered but belongs to no salesman, so the backend's Msg is
		// toasted.
		TestEnv.click(a.findViewById(R.id.next));
		assertEquals("该手机号不是业务员", ShadowToast.getTextOfLatestToast());
		// Neither refusal started any screen.
		assertNull(next());
	}

	/** C1: the platform assigns a salesman of the client's city. */
	@Test
	public void platformAssignsASalesman() throws Exception {
		SelectServiceActivity a = chooser();
		// The salesman registered in setUp is the only one in the client's city in this fresh
		// backend, so he is the one assigned.
		TestEnv.click(a.findViewById(R.id.rl_terrace));
		TestEnv.click(a.findViewById(R.id.next));
		assertEquals(salesman.id, next().getStringExtra("SalesManId"));
	}

	/** Opens a picker from its row, types text or checks the given boxes, confirms and hands the result back. */
	private static void pick(FindMoneyActivity form, int row, String text, int... checks) throws Exception {
		// Each row click queues a picker intent. The picker is built from it, filled in and
		// confirmed with right_tag, and its result code and intent are then delivered to the form
		// as a finished picker's result would be.
		TestEnv.click(form.findViewById(row));
		Intent request = next();
		Activity picker = build(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request);
		if (text != null)
			((EditText) picker.findViewById(R.id.num)).setText(text);
		for (int id : checks)
			((CompoundButton) picker.findViewById(id)).setChecked(true);
		TestEnv.click(picker.findViewById(R.id.right_tag));
		assertTrue(picker.isFinishing());
		shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** C2: every picker fills its row; submitting stores the order for the salesman, befriends him and opens his chat. */
	@Test
	public void needIsSubmittedToTheSalesman() throws Exception {
		// The form gets the salesman's id and name the same way the chooser passes them.
		FindMoneyActivity form = build(FindMoneyActivity.class,
				new Intent().putExtra("SalesManId", salesman.id).putExtra("SalesManName", "张经理"));
		pick(form, R.id.money_ll, "200000");
		pick(form, R.id.you_need_ll, null, R.id.box_3, R.id.box_5);
		pick(form, R.id.industry_ll, null, R.id.rb_9);
		pick(form, R.id.profession_ll, null, R.id.rb_2);
		pick(form, R.id.type_ll, null, R.id.rb_2);
		pick(form, R.id.property_ll, null, R.id.box_3);
		pick(form, R.id.nullah_ll, null, R.id.rb_3);
		pick(form, R.id.credit_ll, null, R.id.rb_2);
		pick(form, R.id.age_ll, "35");
		pick(form, R.id.payway_ll, null, R.id.rb_3);
		pick(form, R.id.insurance_ll, null, R.id.rb_4);
		// Rows show the chosen labels, and several checked boxes are joined with a comma.
		assertEquals("IT计算机", ((TextView) form.findViewById(R.id.industry_tv)).getText().toString());
		assertEquals("个人无抵押贷款,抵押（房）贷款", ((TextView) form.findViewById(R.id.you_need_tv)).getText().toString());

		// Submitting shows this toast, starts GetFriendService and opens the private chat with the
		// salesman; the chat URI is compared after URL decoding.
		TestEnv.click(form.findViewById(R.id.create_project));
		assertEquals("系统已为您自动分配业务员", ShadowToast.getTextOfLatestToast());
		assertEquals(GetFriendService.class.getName(), shadowOf(form).getNextStartedService().getComponent().getClassName());
		assertEquals("rong://com.renvinor/conversation/private?targetId=" + salesman.id + "&title=张经理",
				URLDecoder.decode(next().getData().toString(), "UTF-8"));

		// The salesman's customer list holds the new order. Its fields carry the numeric codes the
		// app sends for each choice, not the view ids picked above.
		JSONObject order = salesman.post("/KKUser/CustomerList", "PageIndex", "1").getJSONArray("ObjData").getJSONObject(0);
		assertEquals("李先生", order.getString("CustomerName"));
		assertEquals("2,4", order.getString("Requirements"));
		assertEquals("2", order.getString("Assets"));
		int[] codes = { 200000, 8, 1, 1, 2, 1, 35, 2, 3 };
		String[] keys = { "LoanMoney", "Industry", "Profession", "CompanyType", "LoanMonth", "Credit", "Age", "PayWay", "SocialInsurance" };
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i], codes[i], order.getInt(keys[i]));
		// The client's friend list now starts with the salesman.
		assertEquals(salesman.id, client.post("/KKUser/Friend").getJSONArray("ObjData").getJSONObject(0).getString("UserId"));
	}

	/** C2: without an amount the backend refuses the order, its Msg shows and no chat opens. */
	@Test
	public void needWithoutAmountIsRefused() throws Exception {
		FindMoneyActivity form = build(FindMoneyActivity.class, new Intent().putExtra("SalesManId", salesman.id));
		// No picker was used, so the amount is missing and the backend's Msg is toasted.
		TestEnv.click(form.findViewById(R.id.create_project));
		assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/**
	 * A one-pointer event at (x, y), with zero times and zero meta state.
	 */
	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** C4: the drawn signature is uploaded as a PNG and MediProtocolSign stores its path on the agreement. */
	@Test
	public void signatureIsUploadedAndSigned() throws Exception {
		salesman = TestEnv.login(2, "王经理"); // the pad signs for the logged-in salesman
		// MediProtocolAdd creates the agreement for the client, and its ObjData is the id the pad
		// receives as DealId.
		String deal = salesman.post("/KKUser/MediProtocolAdd", "CustomerId", client.id, "CustomerName", "李先生",
				"CustomerIDNumber", "330100199001011234", "ServiceFee", "3", "Money", "100000").get("ObjData").toString();
		SignActivity sign = build(SignActivity.class, new Intent().putExtra("DealId", deal).putExtra("TargetId", client.id));
		View pad = sign.findViewById(R.id.draw);
		// A single stroke, so the pad has a drawing to upload.
		touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
		touch(pad, MotionEvent.ACTION_MOVE, 300, 120);
		touch(pad, MotionEvent.ACTION_UP, 300, 120);
		// Agreeing uploads the drawing and, on success, finishes with the deal id in the result.
		TestEnv.click(sign.findViewById(R.id.agree_btn));
		assertTrue(sign.isFinishing());
		assertEquals(deal, shadowOf(sign).getResultIntent().getStringExtra("DealId"));

		// The agreement now names the uploaded picture, whose path holds the salesman's id and a
		// numeric file name.
		String pic = salesman.post("/KKUser/MediProtocolRequest", "ProtocolId", deal).getJSONArray("ObjData").getJSONObject(0)
				.getString("SalesManSignPic");
		String path = new URL(pic).getPath();
		assertTrue(path, path.matches("/android/" + salesman.id + "/\\d+\\.png"));
		try (InputStream in = new URL(System.getProperty("backend.url") + path).openStream()) {
			// Bytes 1 to 3 of every PNG file spell PNG, so the stored file is checked to be a PNG.
			assertEquals("PNG", new String(in.readAllBytes(), 1, 3, "US-ASCII"));
		}
	}

	/** C4: a signature the backend refuses shows its Msg and keeps either pad open; no deal is reported signed. */
	@Test
	public void refusedSignatureKeepsThePadOpen() throws Exception {
		// Deal 0 does not exist, so the backend refuses and its Msg is toasted; the pad must stay
		// open, and so must the client's own pad below.
		SignActivity sign = build(SignActivity.class, new Intent().putExtra("DealId", "0").putExtra("TargetId", client.id));
		TestEnv.click(sign.findViewById(R.id.agree_btn));
		assertEquals("协议不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(sign.isFinishing());
		ClientSignActivity own = build(ClientSignActivity.class, new Intent().putExtra("DealId", "0").putExtra("TargetId", salesman.id));
		TestEnv.click(own.findViewById(R.id.agree_btn));
		assertFalse(own.isFinishing());
	}

	/** C13: with no profile cached, saving sends nothing; a camera left without a picture, or a lost camera file, opens no crop. */
	@Test
	public void profileEditorWithoutProfileOrPhoto() throws Exception {
		MyMsgActivity edit = build(MyMsgActivity.class, new Intent());
		// The toast count is taken before saving, so any toast shown by the click would raise it.
		int toasts = ShadowToast.shownToastCount();
		TestEnv.click(edit.findViewById(R.id.right_tag));
		assertEquals(toasts, ShadowToast.shownToastCount());
		// The same request code comes back first as cancelled, then as OK with the camera file
		// lost; neither may start the crop screen.
		edit.onActivityResult(3023, Activity.RESULT_CANCELED, null);
		ImageCaptureHelper.FilePathUtils.cameraFile = null; // the app was recreated while the camera was open
		edit.onActivityResult(3023, Activity.RESULT_OK, null);
		assertNull(next());
	}

	/** C3: the commission notice moves on to the agreement by itself; the agreement's OK opens the signature pad. */
	@Test
	public void commissionNoticeLeadsToTheAgreementAndThePad() throws Exception {
		CommissionActivity notice = build(CommissionActivity.class, new Intent());
		// The notice finishes on its own, so waitFor polls until it does, and the agreement it
		// started is then opened.
		TestEnv.waitFor(notice::isFinishing);
		SignAgreementActivity agreement = open(SignAgreementActivity.class);
		TestEnv.click(agreement.findViewById(R.id.ok_send));
		assertEquals(SignActivity.class.getName(), next().getComponent().getClassName());
	}

	/** The orphan screens open and lead on: pay details to the agreement, plan drafting to the progress page. */
	@Test
	public void orphanScreensOpen() throws Exception {
		// Each screen is built with an empty intent, and its button must start the next screen,
		// which open() checks and builds.
		TestEnv.click(build(PayActivity.class, new Intent()).findViewById(R.id.detail));
		open(PactActivity.class);
		TestEnv.click(build(MakePlanActivity.class, new Intent()).findViewById(R.id.look_schedule));
		open(BeginLoanActivity.class);
		// These two are only built, to check that they open at all.
		build(ClientPaymentActivity.class, new Intent());
		build(RedPacketActivity.class, new Intent());
	}
}
