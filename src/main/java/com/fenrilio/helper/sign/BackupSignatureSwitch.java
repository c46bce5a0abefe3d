package com.fenrilio.helper.sign;

/**
 * The backup signature is checked only when the package carries a second certificate (another
 * signer, or the key it was rotated from).
 */
final class BackupSignatureSwitch {

    static boolean isEnabled() throws Exception {
        // Throws, like certificates, when the package carries no signature.
        return AppSignatureSource.certificates().length > 1;
    }
}
