/*
 * Hashes a package's first signing certificate with the named MessageDigest algorithm and returns
 * the digest as upper-case hex with no separators. SHA1, for example, gives 20 bytes, which become
 * 40 characters.
 */
package com.cyvalio.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * 应用签名摘要（如 "SHA1"），十六进制大写；取不到时返回空字符串
 */
public class SignatureUtils {

    public static String getSignature(Context context, String packageName, String algorithm) {
        try {
            // GET_SIGNATURES lists the signing certificates, but only index 0 is hashed, so a
            // package with several signers yields the first one's digest.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) return "";
            byte[] digest = MessageDigest.getInstance(algorithm).digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // An unknown package, an unsupported algorithm name or any other failure all produce
            // the empty string.
            return "";
        }
    }
}
