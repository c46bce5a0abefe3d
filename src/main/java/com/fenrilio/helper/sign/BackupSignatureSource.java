package com.fenrilio.helper.sign;

/**
 * MD5 hex of the package's second certificate (see AppSignatureSource.certificates).
 */
final class BackupSignatureSource {

    static String signature() throws Exception {
        // Index 1 exists only when BackupSignatureSwitch.isEnabled is true; otherwise this throws.
        return AppSignatureSource.digest("MD5", AppSignatureSource.certificates()[1]);
    }
}
