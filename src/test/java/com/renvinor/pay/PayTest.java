/*
 * Checks two payment helpers: PayResult splits a result string of key={value} pairs into its
 * status, memo and result, and AlipayOrderInfo with RsaSigner builds and signs an order string.
 * The signature is checked with the JDK's SHA1withRSA verifier over the UTF-8 bytes of the same
 * string, and a key that is not a usable private key must make sign return null.
 */
package com.renvinor.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;

public class PayTest {

    @Test
    public void payResultReadsEachField() {
        PayResult paid = new PayResult("resultStatus={9000};memo={处理成功};result={partner=\"2088\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("处理成功", paid.getMemo());
        assertEquals("partner=\"2088\"&success=\"true\"", paid.getResult());

        PayResult cancelled = new PayResult("resultStatus={6001};memo={用户取消};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        // An empty pair of braces reads as an empty string.
        assertEquals("", cancelled.getResult());
    }

    @Test
    public void orderInfoIsSignedWithTheMerchantKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh key pair per run: the private key goes to the signer Base64-encoded, and the
        // public key verifies.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String privateKey = Base64.encode(pair.getPrivate().getEncoded());

        String orderInfo = AlipayOrderInfo.buildOrderInfo("", "12", "0.01");
        assertTrue(orderInfo.contains("&body=\"12\"&total_fee=\"0.01\""));
        // The trade number is exactly 15 characters, none of them a quote.
        assertTrue(orderInfo.matches(".*&out_trade_no=\"[^\"]{15}\".*"));

        String sign = RsaSigner.sign(orderInfo, privateKey);
        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update(orderInfo.getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.decode(sign)));

        assertNull(RsaSigner.sign(orderInfo, Base64.encode("not a key".getBytes("UTF-8"))));
    }
}
