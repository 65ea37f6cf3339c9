/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as uppercase hex. digestKey hashes the string key, and the digest bytes supply both the AES key
 * and the IV. encrypt and decrypt chain UTF-8 encoding, the byte ciphers and the hex helpers, so
 * decrypt expects the uppercase hex that encrypt returns.
 */
package app.system.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    public static class AesCipher {

        public static String encrypt(String key, String data) throws Exception {
            return bytesToHex(encryptBytes(digestKey(key), data.getBytes("UTF-8")));
        }

        public static String decrypt(String key, String data) throws Exception {
            byte[] bs = decryptBytes(digestKey(key), hexToBytes(data));
            return new String(bs, "UTF-8");
        }

        public static byte[] digestKey(String key) throws Exception {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            return messageDigest.digest(key.getBytes("UTF-8"));
        }


        public static byte[] encryptBytes(byte[] key, byte[] data) throws Exception {
            // The key is capped at getMaxAllowedKeyLength / 8 bytes, so a longer digest is
            // truncated. The IV is the digest's first block-size bytes, which is 16 for AES.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, 0, Math.min(key.length, Cipher.getMaxAllowedKeyLength("AES") / 8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,secretKeySpec,new IvParameterSpec(key,0,cipher.getBlockSize()));
            return cipher.doFinal(data);
        }

        public static byte[] decryptBytes(byte[] key, byte[] data) throws Exception {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, 0, Math.min(key.length, Cipher.getMaxAllowedKeyLength("AES") / 8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,secretKeySpec,new IvParameterSpec(key,0,cipher.getBlockSize()));
            return cipher.doFinal(data);
        }
    }


    /**
     * Each output byte comes from two characters, high nibble first: "3F" gives 3 << 4 | 15 = 63.
     * A trailing odd character is dropped because length / 2 rounds down.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bts = new byte[hex.length() / 2];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < bts.length; i++) {
            bts[i] = (byte) (hexCharToNibble(chars[2 * i]) << 4 | hexCharToNibble(chars[2 * i + 1]));
        }
        return bts;
    }

    /**
     * The value is the character's position in the uppercase digit string. Lowercase or any other
     * character gives -1.
     */
    public static byte hexCharToNibble(char hex) {
        String allowedChars = "0123456789ABCDEF";
        return (byte) allowedChars.indexOf(hex);

    }

    /**
     * Masking with 0xFF turns negative bytes into 0..255 so each byte yields at most two digits.
     * Single digits get a leading 0, for example 10 becomes "a" and then "0A".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                md5str.append(0);
            }
            md5str.append(hv.toUpperCase());
        }
        return md5str.toString();
    }
}
