/*
 * Encrypts a byte payload in two layers and returns it as base64 text. The first layer is AES-GCM
 * with a key derived from `password` through PBKDF2. The second layer is RSA over the nonce plus
 * the AES output, applied in chunks. The constructors copy the content into `keyBytes`, and
 * `encrypt()` passes that copy to `encryptPayload()`. `encryptPayload()` draws a 12-byte random
 * nonce, builds the AES cipher and encrypts. It then prepends the nonce, RSA-encrypts the result
 * in 245-byte chunks and base64-encodes it without line wraps. Any exception is logged and yields
 * null.
 */
package com.yandex.passport.legacy.security;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.yandex.passport.legacy.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor implements Encryptable {

    /**
     * Holds the copy made by `setKey`, and this is what `encrypt()` encrypts; the field is public
     * and not final, so replacing it changes the next result.
     */
    public byte[] keyBytes;
    public final String publicKey;
    public final String password;

    public Encryptor(byte[] content, String password) {
        // Supplies a built-in base64 X.509 RSA public key, so callers only give content and
        // password.
        this(content, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvwkswHosrJGfD6i8YKPaaDb44UpnGPbv+RML+abzJ+mEZdSxop0pgJFgenHcTwfI2tIBSQEhmxtRPAC5PIaMalat9mG0G3nQbG+UufHxlASqUoqVbfBpSC8m6CRsgeCwEt18VBR7xrrdLuBVHDAEjReNyMhfETWLrE5SknMfBZhhm9wU18M8vKg5F8fa7gwwfsqzjNIYC/UGu8U1MOhg5pY8l3/Yyze6QaPU4ldr2Ui5zNN45GWuipfgaNlW9OmjmUIyfcRfT61OL7MqVoDl0pLaVSfnjfIGVhT1v9WR4zrGDUyF2XyKNFXvznnV0He2XSOLd9ATnz96zXF9MDvRvQIDAQAB",
                password);
    }

    public static AlgorithmParameterSpec gcmParams(byte[] nonce) {
        // Uses a 128-bit GCM authentication tag and the whole array as the IV; a 12-byte array
        // gives a 96-bit IV.
        return new GCMParameterSpec(128, nonce, 0, nonce.length);
    }

    /**
     * Encrypt object data
     * @return base64 string
     */
    @Override
    public String encrypt() {
        // Reads `keyBytes` at call time, so a later `setKey` changes what is encrypted; returns
        // null on failure.
        return encryptPayload(keyBytes);
    }

    public Encryptor(byte[] content, String publicKey, String password) {
        // Copies the content, so later changes to the caller's array do not affect the payload.
        setKey(content);
        this.publicKey = publicKey;
        this.password = password;
    }

    /**
     * Each chunk gets its own `doFinal`, so the output is independent RSA blocks laid end to end;
     * empty content skips the loop and returns an empty array.
     */
    public final byte[] doFinalChunked(Cipher cipher, byte[] content, int chunkSize) throws BadPaddingException, IllegalBlockSizeException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < content.length; i=i+chunkSize) {
            // The last chunk is the remainder: for 300 bytes and chunk size 245, i=0 takes 245 and
            // i=245 takes 300-245=55.
            byte[] finalContext = cipher.doFinal(content, i, content.length<(i+chunkSize)?content.length-i:chunkSize);
            out.write(finalContext, 0, finalContext.length);
        }
        return out.toByteArray();
    }

    public final byte[] concat(byte[] array1, byte[] array2) throws IOException {
        // Presizes the stream to the exact combined length; the output is `array1` followed by
        // `array2`.
        ByteArrayOutputStream sequence = new ByteArrayOutputStream(array1.length+array2.length);
        sequence.write(array1);
        sequence.write(array2);
        return sequence.toByteArray();
    }

    /**
     * Derives a 128-bit AES key with PBKDF2-HMAC-SHA1 and 198 iterations, so the same password
     * always gives the same key; per-call variation comes only from the nonce passed as `tag`.
     */
    @SuppressLint("TrulyRandom")
    public final Cipher createAesCipher(int mode, byte[] tag) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        // placeholder salt
        byte[] salt = {0,0,0,0,0,0,0,0,0,0,0};
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // A null `password` throws here, and `encryptPayload` turns that into a null result.
        KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, 198, 128);
        SecretKey key = factory.generateSecret(keySpec);
        AlgorithmParameterSpec gcmParams = gcmParams(tag);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key.getEncoded(), "AES"), gcmParams);
        return cipher;
    }

    public final byte[] randomBytes(int count) {
        // Fills the array from `SecureRandom`, because GCM needs a nonce that is not reused with
        // the same key.
        Random sr = new SecureRandom();
        byte[] salt = new byte[count];
        sr.nextBytes(salt);
        return salt;
    }

    public final Cipher createRsaCipher(int mode) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        Key pk = null;
        if (mode==Cipher.ENCRYPT_MODE) {
            // In encrypt mode, `publicKey` is decoded from base64 without wraps and parsed as an
            // X.509 public key.
            pk = factory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
        } else {
            pk = factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
        }
        // PKCS#1 v1.5 padding limits each block's input, which is why `encryptPayload` splits its
        // data with `doFinalChunked`.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, pk);
        return cipher;
    }

    public final String encryptPayload(byte[] content) {
        try {
            byte[] salt = randomBytes(12);
            Cipher aesCipher = createAesCipher(Cipher.ENCRYPT_MODE, salt);
            // GCM appends the 16-byte tag: 10 content bytes give 26, plus the 12-byte nonce gives
            // 38, which fits in one 245-byte RSA chunk.
            byte[] core = aesCipher.doFinal(content);
            // The nonce goes first so a receiver can rebuild the GCM parameters before decrypting.
            core = concat(salt, core);
            Cipher rsaCipher = createRsaCipher(Cipher.ENCRYPT_MODE);
            core = doFinalChunked(rsaCipher, core, 245);
            return Base64.encodeToString(core, Base64.NO_WRAP);
        } catch (Exception e) {
            // Catches every failure, from key derivation through base64, so callers only ever see
            // null, as `Encryptable` documents.
            Logger.error(e.getMessage(), e);
        }
        return null;
    }

    public final void setKey(byte[] data) {
        // Copies the data rather than keeping the caller's reference.
        keyBytes = new byte[data.length];
        System.arraycopy(data, 0, keyBytes, 0, data.length);
    }

}
