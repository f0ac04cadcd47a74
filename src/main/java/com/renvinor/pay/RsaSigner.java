/*
 * Produces a SHA-1 RSA signature over the UTF-8 bytes of content. The private key arrives as text
 * decoded by Base64.decode into a PKCS#8 key, and the signature comes back as text from
 * Base64.encode.
 */
package com.renvinor.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {


    public static String sign(String content, String key) {
        String signed = null;

        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(key));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature
                    .getInstance("SHA1WithRSA");

            signature.initSign(priKey);
            signature.update( content.getBytes("UTF-8") );

            byte[] signed_b = signature.sign();
            signed = Base64.encode(signed_b);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return signed;
    }
}
