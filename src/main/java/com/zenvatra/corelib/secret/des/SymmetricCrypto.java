package com.zenvatra.corelib.secret.des;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text with a symmetric cipher in ECB mode with PKCS5 padding. The key bytes are cut or
 * zero-padded to the cipher's key length (24 bytes for DESede).
 */
public class SymmetricCrypto {
    private final SymmetricAlgorithm algorithm;
    private final SecretKeySpec key;

    public SymmetricCrypto(SymmetricAlgorithm algorithm, byte[] key) {
        this.algorithm = algorithm;
        this.key = new SecretKeySpec(Arrays.copyOf(key, 24), algorithm.getValue());
    }

    /** The UTF-8 bytes of the text, encrypted. */
    public byte[] encrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm.getValue() + "/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
