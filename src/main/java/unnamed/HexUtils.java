/*
 * Converts byte arrays to lowercase hex text and back. In both directions, null or empty input
 * gives an empty result. hexToBytes also returns an empty array instead of a partial one when
 * parsing fails.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public final class HexUtils {
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 maps each signed byte into 0..255. For example, byte -1 becomes 255
            // and gives "ff".
            String hexString = Integer.toHexString(bytes[i] & 255);
            // Single-digit values are padded so each byte takes two characters. For example, byte
            // 10 gives "a", written as "0a".
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        }
        String upperCase;
        try {
            upperCase = hex.toUpperCase(Locale.ENGLISH);
        } catch (Throwable e) {
            android.util.Log.e("HexUtil", "hex string toUpperCase exception : " + e.getMessage());
            return new byte[0];
        }
        // An odd-length input drops its last character. For example, "ABC" gives one byte, read
        // from "AB".
        int length = upperCase.length() / 2;
        byte[] result = new byte[length];
        try {
            byte[] bytes = upperCase.getBytes("UTF-8");
            for (int i = 0; i < length; i++) {
                int offset = i * 2;
                // Each character is parsed alone as a hex digit. For example, "A" decodes to 10
                // and the shift makes it 0xA0.
                byte high = (byte) (Byte.decode("0x" + new String(new byte[]{bytes[offset]}, "UTF-8")).byteValue() << 4);
                // The low digit fits in the lower four bits, so XOR merges the two digits. For
                // example, 0xA0 ^ 0x05 gives 0xA5 for the input "A5".
                result[i] = (byte) (high ^ Byte.decode("0x" + new String(new byte[]{bytes[offset + 1]}, "UTF-8")).byteValue());
            }
            return result;
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            android.util.Log.e("HexUtil", "hex string 2 byte array exception : " + e.getMessage());
            return new byte[0];
        }
    }
}
