package com.fenrilio.helper.secret;

/**
 * Encrypts requests and decrypts replies of an AsyPost.
 */
public interface Secret {

    /**
     * Both methods may throw; the caller decides what a failure means for the request.
     */
    String encrypt(String plain) throws Exception;

    String decrypt(String cipher) throws Exception;
}
