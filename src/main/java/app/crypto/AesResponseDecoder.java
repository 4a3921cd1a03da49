/*
 * Decrypts a response buffer with AES in CBC mode with PKCS5 padding, taking the key from the
 * buffer itself and the IV from the shared constant, and returns null after logging any failure.
 */
package app.crypto;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesResponseDecoder {
    public static final byte[] IV = new byte[] { 0, 1, 1, 2, 3, 5, 8, 13, 8, 7, 6, 5, 4, 3, 2, 1 };

    static {
        new IvParameterSpec(IV);
    }
    public static byte[] decrypt(byte[] buf) {
        try {
            // the first 16 bytes carry the AES key, the rest is the cipher text
            byte[] keyBytes = new byte[16];
            // A buffer under 16 bytes makes this length negative and the allocation throws, which
            // lands in the catch and yields null.
            byte[] cipherText = new byte[buf.length - 16];
            System.arraycopy(buf, 0, keyBytes, 0, 16);
            System.arraycopy(buf, 16, cipherText, 0, buf.length - 16);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV));
            return cipher.doFinal(cipherText);
        } catch (Throwable e) {
            Log.e("Encrypt", "decryptRsponse length = " + (buf != null ? buf.length : 0), e);
        }
        return null;
    }
}
