/*
 * Decides whether an annotated object passes signature checks by hashing a signature string with
 * the package name and comparing the result to the digest in the object's class annotation. The
 * primary check runs first, then an auxiliary expected-versus-actual comparison, then the backup
 * check if it is switched on. Every failure, including exceptions, results in false.
 */
package com.fenrilio.helper.sign;

import com.fenrilio.helper.init.AuxiliaryCheck;
import com.fenrilio.helper.init.AuxiliarySignature;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilMD5;

public final class SignatureVerifier {

    /**
     * 验证签名
     */
    public static boolean verify(Object object) {
        // Stays false if anything below throws, for example a null object failing at getClass.
        boolean isVerify = false;
        try {
            // getAnnotation returns null when neither the class nor a superclass carries the
            // annotation; the helper then throws internally and reports false.
            boolean isCorrectAppSign = matchesAppSignature(object, object.getClass().getAnnotation(AppSignature.class),
                    AppSignatureSource.signature());//应用签名
            // The auxiliary comparison is evaluated only when the primary digest does not match.
            if (isCorrectAppSign || AuxiliaryCheck.config.expected().equals(AuxiliarySignature.actual())) {//其他辅助签名
                isVerify = true;
            } else {//备份签名
                // With the switch off, a failed primary and auxiliary check leaves the result
                // false.
                if (BackupSignatureSwitch.isEnabled()) {
                    isVerify = matchesBackupSignature(object, object.getClass().getAnnotation(BackupSignature.class
                    ), BackupSignatureSource.signature());
                }
            }
        } catch (Exception e) {
        }
        return isVerify;
    }


    /**
     * 验证应用签名
     */
    private static boolean matchesAppSignature(Object instance, AppSignature appSignature, String sign) {
        boolean isVerify = false;
        try {
            // The hashed input is the signature, a dot, then the package name, encoded as UTF-8.
            isVerify = appSignature.value().equals(UtilMD5.MD5Encode(sign + "." + UtilApp
                    .packageName(), "UTF-8"));
        } catch (Exception e) {
        }
        return isVerify;
    }

    /**
     * 验证备份签名
     */
    private static boolean matchesBackupSignature(Object instance, BackupSignature backupSignature, String sign) {
        boolean isVerify = false;
        try {
            isVerify = backupSignature.value().equals(UtilMD5.MD5Encode(sign + "." + UtilApp
                    .packageName(), "UTF-8"));
        } catch (Exception e) {
        }
        return isVerify;
    }


    /**
     * Returns true for any argument without inspecting it.
     */
    public static boolean isSigned(Object object) {
        return true;
    }

}
