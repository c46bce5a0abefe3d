package com.fenrilio.helper.init;

/**
 * Holds the expected auxiliary signature digest. None is configured: the empty value matches no
 * certificate digest.
 */
public final class AuxiliaryCheck {

    /**
     * Public and not final, so the expected digest can be set by replacing this config.
     */
    public static Config config = new Config() {
        @Override
        public String expected() {
            return "";
        }
    };

    public interface Config {
        /**
         * Compared with AuxiliarySignature.actual, which is lower-case hex.
         */
        String expected();
    }
}
