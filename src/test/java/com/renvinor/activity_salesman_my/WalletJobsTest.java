/*
 * Robolectric tests for the salesman's wallet: the balance and payout-account screen, binding the
 * account, the six-digit trade password, recharge through PayTask and withdrawal. Each test
 * reaches the wallet through MyDetailActivity's account row, moves on with TestEnv.open for the
 * screen the last tap launched, and often seeds money, account or password straight on the backend
 * first. The results are checked both on screen and through the MyCount record.
 */
package com.renvinor.activity_salesman_my;

import static com.renvinor.TestEnv.click;
import static com.renvinor.TestEnv.next;
import static com.renvinor.TestEnv.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.renvinor.R;
import com.renvinor.TestEnv;
import com.renvinor.activity_salesman.MyDetailActivity;
import com.renvinor.backend.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs M4-M6, P4, P5: the wallet, the payout account, the trade password, recharge and withdraw. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
	private Backend backend;
	private Application app;
	private TestEnv.User me;

	@Before
	public void setUp() throws Exception {
		backend = TestEnv.backend();
		app = RuntimeEnvironment.getApplication();
		me = TestEnv.login(2, "业务员");
		// Drops the intent the login started, so open and next in a test only see what the test's
		// taps launched.
		next();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) throws Exception {
		((EditText) a.findViewById(id)).setText(s);
		// Typing can start a request, for example when six digits complete a password field, so
		// the helper waits for HTTP before the caller reads the result.
		TestEnv.waitHttp();
	}

	private JSONObject myCount() throws Exception {
		// The first MyCount entry holds the values checked here: TotalMoney, ZFBCount and the
		// trade-password Flag.
		return me.post("/KKUser/MyCount").getJSONArray("ObjData").getJSONObject(0);
	}

	/** The wallet, opened from the "我" screen. */
	private MyAccountActivity wallet() throws Exception {
		// A new MyDetailActivity on every call means the wallet is rebuilt and reloads from the
		// backend, so direct backend changes made before the call show up.
		MyDetailActivity detail = Robolectric.buildActivity(MyDetailActivity.class).setup().get();
		click(detail.findViewById(R.id.rl_account));
		return open(MyAccountActivity.class);
	}

	@Test
	public void m4_walletShowsBalanceAccountAndRate() throws Exception {
		MyAccountActivity wallet = wallet();
		assertEquals("￥：0", text(wallet, R.id.money));
		assertEquals("请设置默认账户", text(wallet, R.id.set_count));
		// With no account bound, cash out toasts 请设置默认账户 and opens ManagementAcountActivity
		// instead of the cash-out screen.
		click(wallet.findViewById(R.id.cash_out));
		assertEquals("请设置默认账户", ShadowToast.getTextOfLatestToast());
		open(ManagementAcountActivity.class);

		// Balance, account and trade password are set on the backend, and the wallet is opened
		// again to pick them up.
		me.post("/KKUser/RechargeMoney", "Money", "300");
		me.post("/KKUser/BindAccount", "ZFBCount", "pay@example.com");
		me.post("/KKUser/SetPassWord", "TradePassWord", "123456");
		wallet = wallet();
		assertEquals("￥：300", text(wallet, R.id.money));
		assertEquals("pay@example.com", text(wallet, R.id.set_count));
		click(wallet.findViewById(R.id.cash_out));
		CashoutActivity cashout = open(CashoutActivity.class);
		// With an account and a trade password set, cash out opens only CashoutActivity.
		assertNull(next());
		type(cashout, R.id.money, "200");
		click(cashout.findViewById(R.id.cashout));
		// Withdrawing 200 shows a fee of ￥1 on top of the amount.
		assertEquals("额外扣除￥1手续费", text(cashout, R.id.fee));
	}

	/** M4: cash out tapped after a refresh of the wallet failed opens nothing. */
	@Test
	public void m4_cashOutAfterAFailedRefresh() throws Exception {
		me.post("/KKUser/BindAccount", "ZFBCount", "pay@example.com");
		MyAccountActivity wallet = wallet();
		// Feeds a failed answer straight into parseAccount: the account label keeps the value
		// already shown, but cash out must start nothing.
		wallet.parseAccount("{\"IsSuccess\":false,\"Msg\":\"服务器繁忙\"}");
		click(wallet.findViewById(R.id.cash_out));
		assertEquals("pay@example.com", text(wallet, R.id.set_count));
		assertNull(next());
	}

	@Test
	public void m5_bindAndUnbindThePayoutAccount() throws Exception {
		MyAccountActivity wallet = wallet();
		click(wallet.findViewById(R.id.management));
		ManagementAcountActivity manage = open(ManagementAcountActivity.class);
		click(manage.findViewById(R.id.bind));
		// Binding with an empty field is refused before any request is sent.
		assertEquals("请输入您的帐号", ShadowToast.getTextOfLatestToast());
		type(manage, R.id.input_account, "pay@example.com");
		click(manage.findViewById(R.id.bind));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("pay@example.com", text(manage, R.id.account));
		assertEquals("pay@example.com", myCount().getString("ZFBCount"));

		wallet = wallet();
		assertEquals("pay@example.com", text(wallet, R.id.set_count));
		click(wallet.findViewById(R.id.management));
		manage = open(ManagementAcountActivity.class);
		click(manage.findViewById(R.id.unbind));
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		// Unbinding clears ZFBCount on the backend to an empty string.
		assertEquals("", myCount().getString("ZFBCount"));
	}

	@Test
	public void m6_setTheTradePasswordTypedTwice() throws Exception {
		me.post("/KKUser/BindAccount", "ZFBCount", "pay@example.com");
		// With an account but no trade password, cash out opens the cash-out screen and then the
		// password screen.
		click(wallet().findViewById(R.id.cash_out));
		open(CashoutActivity.class);
		SetPasswordActivity set = open(SetPasswordActivity.class);
		// Only the first input is shown; both entries are typed into passwordInputView1, and the
		// hint text tells which entry is expected.
		assertEquals(android.view.View.GONE, set.findViewById(R.id.passwordInputView2).getVisibility());
		type(set, R.id.passwordInputView1, "123456");
		assertEquals("再次输入密码", text(set, R.id.hint));
		// A second entry that differs is rejected; the hint asks to start again, and Flag stays
		// false because nothing was sent.
		type(set, R.id.passwordInputView1, "654321");
		assertEquals("两次密码输入不一致请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("请重新输入", text(set, R.id.hint));
		assertEquals(false, myCount().getBoolean("Flag"));

		// After the mismatch the screen starts over, so two matching entries are needed; they set
		// the password, finish the screen and turn Flag true.
		type(set, R.id.passwordInputView1, "123456");
		type(set, R.id.passwordInputView1, "123456");
		assertEquals("交易密码设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(set.isFinishing());
		assertEquals(true, myCount().getBoolean("Flag"));
	}

	@Test
	public void p4_rechargeRaisesTheBalanceOnlyWhenPaid() throws Exception {
		click(wallet().findViewById(R.id.recharge));
		RechargeActivity recharge = open(RechargeActivity.class);
		type(recharge, R.id.num, "100");
		int toasts = ShadowToast.shownToastCount();
		click(recharge.findViewById(R.id.recharge));
		// The payment answer comes from another thread, so the test waits for a new toast; without
		// setNextPaidForTest it is 支付失败, the balance stays 0 and no screen opens.
		TestEnv.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, myCount().getInt("TotalMoney"));
		assertNull(next());

		PayTask.setNextPaidForTest(true);
		click(recharge.findViewById(R.id.recharge));
		// On success the credit request runs before the success screen starts, so the wait ends
		// when a started intent appears.
		TestEnv.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		RechargeSuccessActivity done = open(RechargeSuccessActivity.class);
		assertEquals("100", text(done, R.id.num));
		// The success screen shows the amount typed, and the balance rises from 0 to 100.
		assertEquals(100, myCount().getInt("TotalMoney"));
	}

	/** P4: when the credit request after a payment fails, the user is told so. */
	@Test
	public void p4_failedCreditAfterPaymentIsShown() throws Exception {
		click(wallet().findViewById(R.id.recharge));
		RechargeActivity recharge = open(RechargeActivity.class);
		type(recharge, R.id.num, "100");
		// The backend is stopped before paying, so the payment succeeds but the credit request
		// that follows fails.
		backend.stop();
		int toasts = ShadowToast.shownToastCount();
		PayTask.setNextPaidForTest(true);
		click(recharge.findViewById(R.id.recharge));
		// Waits for at least two new toasts, the payment answer and the failed credit; the latest
		// must not be 支付成功, and no success screen may open.
		TestEnv.waitFor(() -> ShadowToast.shownToastCount() > toasts + 1);
		assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertNull(next());
	}

	@Test
	public void p5_withdrawChecksTheAmountAndThePin() throws Exception {
		me.post("/KKUser/RechargeMoney", "Money", "300");
		me.post("/KKUser/BindAccount", "ZFBCount", "pay@example.com");
		me.post("/KKUser/SetPassWord", "TradePassWord", "123456");
		click(wallet().findViewById(R.id.cash_out));
		CashoutActivity cashout = open(CashoutActivity.class);
		// 301 is above the 300 balance, so the label warns at once and a tap on cashout is refused
		// with the same text.
		type(cashout, R.id.money, "301");
		assertEquals("输入金额超出最大金额", text(cashout, R.id.balance));
		click(cashout.findViewById(R.id.cashout));
		assertEquals("输入金额超出最大金额", ShadowToast.getTextOfLatestToast());

		type(cashout, R.id.money, "200");
		click(cashout.findViewById(R.id.cashout));
		assertEquals("￥200", text(cashout, R.id.num));
		// A wrong PIN is refused, the PIN field is cleared for a new try, and the balance stays
		// 300.
		type(cashout, R.id.passwordInputView, "000000");
		assertEquals("支付密码不对，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(cashout, R.id.passwordInputView));
		assertEquals(300, myCount().getInt("TotalMoney"));

		// The right PIN withdraws and opens the success screen with the account, the amount and
		// the ￥1 fee.
		type(cashout, R.id.passwordInputView, "123456");
		CashoutSuccessActivity done = open(CashoutSuccessActivity.class);
		assertEquals("pay@example.com", text(done, R.id.zfb));
		assertEquals("￥200", text(done, R.id.num));
		assertEquals("￥1", text(done, R.id.fee));
		// The balance drops by the amount and the fee: 300 minus 200 minus 1 leaves 99.
		assertEquals(99, myCount().getInt("TotalMoney"));
	}
}
