/*
 * Builds the parameter string for a mobile payment order as key="value" pairs joined by &. It
 * combines fixed merchant, notify and service settings with the caller's subject, body and price
 * and a generated order number. generateOutTradeNo draws a fresh number from the current time and
 * a random integer on each call, so every built string carries its own number.
 */
package com.renvinor.pay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AlipayOrderInfo {

    /**
     * create the order info. 创建订单信息
     */
    public static String buildOrderInfo(String subject, String body, String price) {
        String orderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + "seller@merchant.example" + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + generateOutTradeNo() + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm" + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    private static String generateOutTradeNo() {
        // The key starts with ten characters of month, day, hour, minute and second. The random
        // int's decimal text follows, and the result is cut to 15 characters, e.g. 0314093005 plus
        // -123456789 gives 0314093005-1234.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random random = new Random();
        key += random.nextInt();
        key = key.substring(0, 15);
        return key;
    }
}
