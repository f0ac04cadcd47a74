package com.renvinor.activity_chatextends;

/**
 * The client's "付费" screen: PaymentActivity under the name PaymentProvider opens.
 */
public class ClientPayActivity extends PaymentActivity {
}
