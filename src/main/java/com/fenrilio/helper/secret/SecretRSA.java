/*
 * Keeps the two asset names and parses each key on its first use. encrypt loads only the public
 * key and decrypt only the private one, and both rely on readPem and blockSize.
 */
package com.fenrilio.helper.secret;

import android.util.Base64;

import com.fenrilio.helper.app.AppApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with the PEM key pair in the app's assets: encrypts with the public key
 * (UTF-8 cut into blocks of modulus - 11 bytes), decrypts with the private key; Base64 NO_WRAP.
 * The keys are read on first use.
 */
public class SecretRSA implements Secret {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private final String publicKeyFile;
    private final String privateKeyFile;
    /**
     * Null until first needed; once parsed, kept for the life of the object.
     */
    private PublicKey publicKey;
    private PrivateKey privateKey;

    public SecretRSA(String publicKeyFile, String privateKeyFile) {
        this.publicKeyFile = publicKeyFile;
        this.privateKeyFile = privateKeyFile;
    }

    @Override
    public String encrypt(String plain) throws Exception {
        if (publicKey == null) {
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(readPem(publicKeyFile)));
        }
        // A new Cipher on every call; doFinal resets it after each block, so one instance serves
        // the whole loop.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] data = plain.getBytes("UTF-8");
        // PKCS#1 v1.5 padding takes 11 bytes per block. Example: a 1024-bit key gives 128-byte
        // blocks, so 300 bytes of UTF-8 go as 117, 117 and 66 bytes and come out as 384 bytes.
        int chunk = blockSize(publicKey) - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += chunk) {
            out.write(cipher.doFinal(data, i, Math.min(chunk, data.length - i)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public String decrypt(String cipherText) throws Exception {
        if (privateKey == null) {
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(readPem(privateKeyFile)));
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // DEFAULT decoding accepts the unwrapped text that encrypt produces.
        byte[] data = Base64.decode(cipherText, Base64.DEFAULT);
        int block = blockSize(privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each ciphertext block is exactly the modulus length, so cutting at that size recovers
        // the pieces encrypt joined; their plaintexts are concatenated before the UTF-8 decode, so
        // a character split across pieces is rejoined.
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    /**
     * Modulus length rounded up to whole bytes; 2048 bits gives 256.
     */
    private static int blockSize(Key key) {
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    /**
     * The DER bytes of a PEM asset (the Base64 between the BEGIN and END lines).
     */
    private static byte[] readPem(String asset) throws Exception {
        InputStream in = AppApplication.INSTANCE.getAssets().open(asset);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The pattern strips the BEGIN and END lines whatever key type they name; the public
            // asset must be X.509 encoded and the private one PKCS#8.
            String pem = new String(out.toByteArray(), "US-ASCII")
                    .replaceAll("-----(BEGIN|END)[^-]*-----", "");
            return Base64.decode(pem, Base64.DEFAULT);
        } finally {
            in.close();
        }
    }
}
