/*
 * Robolectric tests for the client's side of the app: the credit-plan list on ClientMainActivity,
 * the news tab, the message centre and the profile fragment. setUp logs in a salesman and a client
 * and keeps the started intent that openHome reuses to build the client's main screen. twoOffers
 * seeds an agreement and two plans straight on the backend before the screen loads, and layout
 * moves the clock on and runs the main looper so list rows exist before tests read their children.
 * Fragment tests host their fragment in a bare FragmentActivity.
 */
package com.renvinor.fragment;

import static com.renvinor.TestEnv.next;
import static com.renvinor.TestEnv.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvinor.ClientMainActivity;
import com.renvinor.R;
import com.renvinor.TestEnv;
import com.renvinor.activity_client.CommissionActivity;
import com.renvinor.activity_client.MyMsgActivity;
import com.renvinor.backend.Backend;
import com.renvinor.define_chat_style.PaymentMsg;
import com.renvinor.myactivity.AddFriendActivity;
import com.renvinor.myactivity.HelpActivity;
import com.renvinor.myactivity.MyWebActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.net.URLDecoder;
import java.time.Duration;

import org.json.JSONArray;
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

import zrc.widget.ZrcListView;

/** Client jobs C5-C7 and C11-C13: my credit plans, news, the message centre, the profile. */
@RunWith(RobolectricTestRunner.class)
public class ClientTabsTest {
	private Backend backend;
	private TestEnv.User salesman, client;
	private Intent home;

	@Before
	public void setUp() throws Exception {
		backend = TestEnv.backend();
		salesman = TestEnv.login(2, "张经理");
		client = TestEnv.login(1, "李先生");
		// The intent next() returns after both logins is kept and used by openHome to build
		// ClientMainActivity for each test.
		home = next();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static String chat(Intent i) throws Exception {
		// Decodes the conversation URI and strips its fixed prefix, leaving for example
		// "private?targetId=<id>&title=<name>" for direct comparison.
		return URLDecoder.decode(i.getData().toString(), "UTF-8").replaceFirst("^rong://com.renvinor/conversation/", "");
	}

	private ClientMainActivity openHome() throws Exception {
		ClientMainActivity main = Robolectric.buildActivity(ClientMainActivity.class, home).setup().get();
		// Waits for the list requests the main screen starts on creation, so adapters are filled
		// before assertions.
		TestEnv.waitHttp();
		return main;
	}

	private static void layout() {
		// Advancing 50 ms and running the main looper lets posted and slightly delayed work, such
		// as list layout, run before children are read.
		ShadowSystemClock.advanceBy(Duration.ofMillis(50));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The salesman's agency agreement, signed by the client, with two credit plans offered. */
	private void twoOffers() throws Exception {
		// ObjData of MediProtocolAdd is the agreement's id, read with toString and used for
		// signing and for both plans.
		String deal = salesman.post("/KKUser/MediProtocolAdd", "CustomerId", client.id, "CustomerName", "李先生",
				"CustomerIDNumber", "330100199001011234", "ServiceFee", "3", "Money", "300000").get("ObjData").toString();
		client.post("/KKUser/MediProtocolSign", "ProtocolId", deal, "CustomerSignPic", "http://pics.example/android/1/1.png");
		// Two plans of 150000 each, for the agreement of 300000 that the client list shows as
		// 300000元.
		for (String type : new String[] { "信用贷", "房贷" })
			salesman.post("/KKUser/MediPlanAdd", "ProtocolId", deal, "CustomerId", client.id, "BusinessType", type, "Agency", "工商银行",
					"Money", "150000", "PayRate", "2", "FinishTime", "30");
	}

	private static ListView offers(ClientMainActivity main) {
		ListView plans = main.findViewById(R.id.listview);
		layout();
		// Returns the nested plan list inside the first agreement row; layout runs first, as the
		// row does not exist before it.
		return plans.getChildAt(0).findViewById(R.id.mylistview);
	}

	/** C5: my credit plans list the agreement with its planner and the two offered plans. */
	@Test
	public void myPlansListTheOffers() throws Exception {
		twoOffers();
		ClientMainActivity main = openHome();
		ListView plans = main.findViewById(R.id.listview);
		// One agreement row holds both plans; the first plan is 信用贷 and still shows its accept
		// button.
		assertEquals(1, plans.getAdapter().getCount());
		ListView offers = offers(main);
		View row = plans.getChildAt(0);
		assertEquals("张经理", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("300000元", ((TextView) row.findViewById(R.id.num)).getText().toString());
		assertEquals(2, offers.getAdapter().getCount());
		assertEquals("信用贷", ((TextView) offers.getChildAt(0).findViewById(R.id.plan)).getText().toString());
		assertEquals(View.VISIBLE, offers.getChildAt(0).findViewById(R.id.agree_plan).getVisibility());
	}

	/** C6 and C7: accepting shows the call button (which dials the salesman), refusing hides the buttons; both are stored. */
	@Test
	public void acceptOneOfferAndRefuseTheOther() throws Exception {
		twoOffers();
		ClientMainActivity main = openHome();
		TestEnv.click(offers(main).getChildAt(0).findViewById(R.id.agree_plan));
		// The row is read again through offers(), which lays out first, so the assertions see the
		// row as rebuilt after the tap.
		View accepted = offers(main).getChildAt(0);
		assertEquals(View.VISIBLE, accepted.findViewById(R.id.call).getVisibility());
		assertEquals(View.GONE, accepted.findViewById(R.id.agree_plan).getVisibility());
		TestEnv.click(accepted.findViewById(R.id.call));
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call button dials the salesman's phone with ACTION_CALL.
		assertEquals("tel:" + salesman.phone, call.getData().toString());

		TestEnv.click(offers(main).getChildAt(1).findViewById(R.id.disagree_plan));
		assertEquals(View.GONE, offers(main).getChildAt(1).findViewById(R.id.rl_btn).getVisibility());
		// The client's stored plan list gives State 2 for the accepted plan and 6 for the refused
		// one, in list order.
		JSONArray stored = client.post("/KKUser/MyPlanList", "PageIndex", "1").getJSONArray("ObjData").getJSONObject(0).getJSONArray("PlanList");
		assertEquals(2, stored.getJSONObject(0).getInt("State"));
		assertEquals(6, stored.getJSONObject(1).getInt("State"));
	}

	/** C6: an offer already answered elsewhere is refused by the backend and its Msg shows; that or a lost connection leaves the offer open. */
	@Test
	public void answeredOfferShowsTheBackendsMsg() throws Exception {
		twoOffers();
		ClientMainActivity main = openHome();
		String planId = client.post("/KKUser/MyPlanList", "PageIndex", "1").getJSONArray("ObjData").getJSONObject(0)
				.getJSONArray("PlanList").getJSONObject(1).get("PlanId").toString();
		// The second plan is refused on the backend first, so the screen's accept gets the
		// backend's Msg 该方案已处理 as its toast.
		client.post("/KKUser/PlanRefuse", "PlanId", planId);
		TestEnv.click(offers(main).getChildAt(1).findViewById(R.id.agree_plan));
		assertEquals("该方案已处理", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// The refusal of the first plan is sent while no server answers, so it fails.
		System.setProperty("backend.url", "http://127.0.0.1:1");
		TestEnv.click(offers(main).getChildAt(0).findViewById(R.id.disagree_plan));
		System.setProperty("backend.url", backend.url());
		// The lost connection shows exactly one toast.
		assertEquals(1, ShadowToast.shownToastCount());
		ListView offers = offers(main);
		for (int row = 0; row < 2; row++) {
			// getView with a null convertView builds fresh rows from the adapter's data, so both
			// offers must still be open in the data and not only in old views.
			View offer = offers.getAdapter().getView(row, null, offers);
			assertEquals(View.VISIBLE, offer.findViewById(R.id.rl_btn).getVisibility());
			assertEquals(View.VISIBLE, offer.findViewById(R.id.agree_plan).getVisibility());
		}
	}

	/** C7: tapping the planner or the offering salesman opens a private chat with him. */
	@Test
	public void plannerOpensAPrivateChat() throws Exception {
		twoOffers();
		ClientMainActivity main = openHome();
		ListView plans = main.findViewById(R.id.listview);
		TestEnv.click(offers(main).getChildAt(0).findViewById(R.id.rl_salesman));
		assertEquals("private?targetId=" + salesman.id + "&title=张经理", chat(next()));
		// The planner area of the agreement row and the salesman area of a plan row open the same
		// private chat.
		TestEnv.click(plans.getChildAt(0).findViewById(R.id.ll_planner));
		assertEquals("private?targetId=" + salesman.id + "&title=张经理", chat(next()));
	}

	/** C11: the news tab loads a page, loads the next at the end, refreshes and opens an article. */
	@Test
	public void newsLoadsPagesAndOpensAnArticle() throws Exception {
		ClientMainActivity main = openHome();
		TestEnv.click(main.findViewById(R.id.information));
		ZrcListView news = main.findViewById(R.id.zListView);
		// The news tab starts with one page of 10; scrolling to row 9 loads the next page, 12 rows
		// in all, and a refresh goes back to the first page only.
		assertEquals(10, news.getAdapter().getCount());
		news.setSelection(9);
		layout();
		TestEnv.waitHttp();
		assertEquals(12, news.getAdapter().getCount());
		news.refresh();
		TestEnv.waitHttp();
		assertEquals(10, news.getAdapter().getCount());

		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		// Tapping the third row opens MyWebActivity, and the article's url extra must be "3".
		news.performItemClick(news.getChildAt(2), 2, 2);
		Intent article = next();
		assertEquals(MyWebActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("3", article.getStringExtra("url"));
	}

	/** C12: the message centre lists the client's conversations; its [+] menu opens add-friend and help. */
	@Test
	public void messageCentreListsChatsAndOpensTheMenu() throws Exception {
		ClientMainActivity main = openHome();
		// Sending one message to the salesman through RongIMClient gives the client one
		// conversation; idling the looper delivers the callbacks before the tab is opened.
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, salesman.id, PaymentMsg.obtain("100"), null, null, null);
		shadowOf(Looper.getMainLooper()).idle();

		TestEnv.click(main.findViewById(R.id.msg));
		ListView conversations = main.findViewById(R.id.conversationlist);
		assertEquals(1, conversations.getAdapter().getCount());

		// Paired arrays: tapping menu item i must start screens[i], and the [+] menu is opened
		// again for each item.
		Class<?>[] screens = { AddFriendActivity.class, HelpActivity.class };
		int[] items = { R.id.ll_add_friend, R.id.ll_feedback };
		for (int i = 0; i < items.length; i++) {
			TestEnv.click(main.findViewById(R.id.right_img));
			PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			TestEnv.click(menu.getContentView().findViewById(items[i]));
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
	}

	private static void editInDialog(View row, String text) throws Exception {
		TestEnv.click(row);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.dlg_edit)).setText(text);
		TestEnv.click(d.findViewById(R.id.dlg_ok));
	}

	private static FragmentActivity profile() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow adds the fragment at once, so its views exist before waitHttp lets its profile
		// request finish.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
		TestEnv.waitHttp();
		return host;
	}

	/** The find-money form's answer opens the commission screen, but not once the form has left its screen. */
	@Test
	public void findMoneyAnswerAfterLeavingTheFormOpensNothing() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FindMoneyFragment form = new FindMoneyFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
		// handleResult is called directly with a success answer: while attached, the form starts
		// CommissionActivity.
		form.handleResult("{\"IsSuccess\":true}");
		assertEquals(CommissionActivity.class.getName(), next().getComponent().getClassName());
		// After removing the fragment, the same answer must start nothing.
		host.getSupportFragmentManager().beginTransaction().remove(form).commitNow();
		form.handleResult("{\"IsSuccess\":true}");
		assertNull(next());
	}

	/** C13: from the profile page, edit nickname, sign and sex and save; the profile then shows them. */
	@Test
	public void profileIsEditedAndSaved() throws Exception {
		FragmentActivity page = profile();
		assertEquals("李先生", ((TextView) page.findViewById(R.id.username)).getText().toString());
		TestEnv.click(page.findViewById(R.id.amend_signature));
		// The amend-signature area opens MyMsgActivity, which shows the current nickname.
		MyMsgActivity edit = open(MyMsgActivity.class);
		assertEquals("李先生", ((TextView) edit.findViewById(R.id.tv_nickname)).getText().toString());
		editInDialog(edit.findViewById(R.id.ll_nickname), "李大富");
		editInDialog(edit.findViewById(R.id.ll_sign), "诚信第一");
		TestEnv.click(edit.findViewById(R.id.ll_sex));
		TestEnv.click(ShadowDialog.getLatestDialog().findViewById(R.id.select_female_ll));
		TestEnv.click(edit.findViewById(R.id.right_tag));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// A new profile fragment reloads from the backend and must show the saved nickname, sign
		// and sex, with the sex text prefixed 性别:.
		page = profile();
		assertEquals("李大富", ((TextView) page.findViewById(R.id.username)).getText().toString());
		assertEquals("诚信第一", ((TextView) page.findViewById(R.id.signature)).getText().toString());
		assertEquals("性别:女", ((TextView) page.findViewById(R.id.sex)).getText().toString());
	}
}
