/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, turning a text seed into
 * a 128-bit key through a seeded SecureRandom. encrypt returns the ciphertext as uppercase hex,
 * and decrypt parses that hex back, so a round trip needs the same seed on both sides. Both
 * methods print and swallow any exception and then return null.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    /**
     * 加密
     *
     * @param seed 加密使用的key
     * @param cleartext 明文
     * @return 密文
     */
    public static String encrypt(String seed, String cleartext) {
        byte[] result = null;
        try {
            // The seed's bytes come from the platform default charset, and decrypt derives its key
            // the same way.
            byte[] rawKey = deriveKey(seed.getBytes());
            byte[] rawText = cleartext.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is a block-size array of zeros, 16 bytes for AES, built identically in
            // decrypt; changing it on one side only makes decryption fail.
            IvParameterSpec ivParams = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParams);
            result = cipher.doFinal(rawText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each ciphertext byte becomes two hex digits. A 5-byte cleartext pads to one 16-byte
        // block and so yields 32 hex characters.
        return result != null ? toHex(result) : null;
    }

    /**
     * 解密
     *
     * @param seed 解密使用的key
     * @param encrypted 密文
     * @return 明文
     */
    public static String decrypt(String seed, String encrypted) {
        String clearText = null;
        try {
            byte[] rawKey = deriveKey(seed.getBytes());
            // Each pair of hex digits becomes one byte, so "A3" gives 163, stored as byte -93. An
            // odd trailing digit is dropped by the integer division. A non-hex pair throws
            // NumberFormatException, which the catch turns into a null result.
            byte[] enc = new byte[encrypted.length() / 2];
            for (int i = 0; i < enc.length; i++)
                enc[i] = Integer.valueOf(encrypted.substring(i * 2, i * 2 + 2), 16).byteValue();
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParams = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParams);
            byte[] result = cipher.doFinal(enc);
            clearText = new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clearText;
    }

    /**
     * 密钥扩展
     *
     * @param seed 种子key
     * @return 扩展之后的key
     */
    private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException,
            NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        // setSeed runs before any output is drawn, and kgen.init(128, sr) takes the key bits from
        // this generator, so the key depends on the seed. If the named provider is absent,
        // NoSuchProviderException reaches the caller's catch and the result is null.
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    /**
     * Returns an empty string for null, but encrypt only calls it with a non-null result.
     */
    private static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        String HEX = "0123456789ABCDEF";
        // The shift and the 0x0f mask keep sign bits out of the index. For example, byte -1 gives
        // indices 15 and 15, so "FF" is appended.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
