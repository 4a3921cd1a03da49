/*
 * Encrypts byte arrays with AES in CBC mode with PKCS5 padding, under a key given as raw bytes.
 * The IV comes from deriveIv, which copies the first 16 key bytes and caches them in the iv field,
 * so every encryption on one instance uses the same IV.
 */
package app.crypto2;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    public SecretKey key;
    public IvParameterSpec iv;

    public AesCipher(byte[] keyBytes) {
        this.key = new SecretKeySpec(keyBytes, "AES");
    }

    public byte[] encrypt(byte[] data) {
        byte[] keyBytes = key.getEncoded();
        int length = data.length;
        byte[] result = null;

        try {
            // Any exception lands in the catch, where the trace is printed and null is returned,
            // so callers must check for null. One example is a key whose length is not one of the
            // AES sizes of 16, 24 or 32 bytes.
            IvParameterSpec ivSpec = deriveIv(keyBytes);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            result = cipher.doFinal(data, 0, length);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    // The IV is the first 16 bytes of the key and is cached after the first call.
    public final synchronized IvParameterSpec deriveIv(byte[] keyBytes) {
        // After the first successful call the keyBytes argument is ignored. For a 32-byte key the
        // IV is bytes 0 to 15. A key shorter than 16 bytes gives null and nothing is cached.
        if (iv != null) {
            return this.iv;
        } else if (keyBytes.length < 16) {
            return null;
        } else {
            int index = 0;
            byte[] dst = new byte[16];

            while(index < 16) {
                dst[index] = keyBytes[index];
                ++index;
            }

            IvParameterSpec spec = iv = new IvParameterSpec(dst);
            return spec;
        }
    }
}
