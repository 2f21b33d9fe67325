package com.yandex.passport.legacy.security;

public interface Encryptable {

    /**
     * Encrypts object data and returns it as base64 string.
     * @return new base64 string or null in case of encryption error.
     */
    String encrypt();

}
