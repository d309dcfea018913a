/*
 * Signs a text with an RSA private key using SHA1WithRSA and returns the signature as Base64. If
 * anything fails, it returns null.
 */
package com.sysavia.myapplication.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名（RSA，SHA1WithRSA）
 */
public class SignUtils {

    private static final String ALGORITHM = "RSA";
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * 用 PKCS8 格式、Base64 编码的私钥签名，返回 Base64 签名；失败返回 null
     */
    public static String sign(String content, String privateKey) {
        try {
            // The key string must be Base64 text of a PKCS#8 encoded private key. Other formats
            // make generatePrivate throw.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey priKey = KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);

            java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            // The signature covers the UTF-8 bytes of content, so the verifier must encode the
            // text the same way.
            signature.update(content.getBytes(DEFAULT_CHARSET));

            // NO_WRAP keeps the result on one line with no line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure is printed and ends in the null return below, including a bad key or a
            // null content.
            e.printStackTrace();
        }
        return null;
    }
}
