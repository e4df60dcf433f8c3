package com.zenvatra.corelib.secret.des;

/**
 * Symmetric ciphers of SymmetricCrypto, by their JCA names.
 */
public enum SymmetricAlgorithm {
    DESede("DESede");

    private final String value;

    SymmetricAlgorithm(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
