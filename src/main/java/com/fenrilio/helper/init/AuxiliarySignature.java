package com.fenrilio.helper.init;

import com.fenrilio.helper.sign.AppSignatureSource;

/**
 * SHA-1 hex of the current signing certificate, compared with AuxiliaryCheck.config.
 */
public final class AuxiliarySignature {

    /**
     * Index 0 is the current signing certificate; throws when the package carries no signature.
     */
    public static String actual() throws Exception {
        return AppSignatureSource.digest("SHA-1", AppSignatureSource.certificates()[0]);
    }
}
