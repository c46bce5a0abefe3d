package com.fenrilio.helper.sign;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.util.UtilApp;

import java.security.MessageDigest;

/**
 * The signing certificates of the installed package, as the PackageManager reports them.
 */
public final class AppSignatureSource {

    /**
     * MD5 hex of the current signing certificate.
     */
    static String signature() throws Exception {
        // Lower-case hex, 32 characters for MD5.
        return digest("MD5", certificates()[0]);
    }

    /**
     * The current signing certificate first, then any other signer or, after a key rotation, the
     * past certificates (original key first). Throws when the package carries no signature.
     */
    public static Signature[] certificates() throws Exception {
        PackageManager pm = AppApplication.INSTANCE.getPackageManager();
        Signature[] certificates;
        // From API 28 signingInfo replaces the deprecated signatures field.
        if (Build.VERSION.SDK_INT >= 28) {
            SigningInfo info = pm.getPackageInfo(UtilApp.packageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
            // No signing info counts as unsigned and ends in the exception below.
            if (info == null) {
                certificates = null;
            } else if (info.hasMultipleSigners()) {
                // Several signers: every current signer is returned, with no rotation history.
                certificates = info.getApkContentsSigners();
            } else {
                Signature[] history = info.getSigningCertificateHistory();
                certificates = new Signature[history.length];
                // The history ends with the current certificate; moving it to index 0 keeps index
                // 0 current on every API level.
                certificates[0] = history[history.length - 1];
                // The older certificates follow in their history order.
                System.arraycopy(history, 0, certificates, 1, history.length - 1);
            }
        } else {
            PackageInfo info = pm.getPackageInfo(UtilApp.packageName(), PackageManager.GET_SIGNATURES);
            certificates = info.signatures;
        }
        // An empty array also throws, so callers can always read index 0.
        if (certificates == null || certificates.length == 0) {
            throw new IllegalStateException("package is not signed");
        }
        return certificates;
    }

    public static String digest(String algorithm, Signature certificate) throws Exception {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(certificate.toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff keeps negative bytes as two hex digits, e.g. -1 becomes "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
