/*
 * Static helpers for hashing text, streams and files, Base64 conversion, a reversible XOR text
 * encoding and DES file encryption. The hash helpers push bytes through a MessageDigest and turn
 * each digest byte into two hex characters. On failure they return null or an empty string instead
 * of throwing. xorEncode and xorDecode are inverses that share a cycling key and a three-digit
 * decimal layout. Both DES entry points go through desCipherFile with the one shared IV, so a file
 * decrypts with the key it was encrypted under.
 */
package com.drarilix.androidlib.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密工具类
 */
public class CryptoUtil {

    /**
     * This is eight bytes, the DES block size that CBC needs. Both directions use this same array,
     * so decryption matches encryption.
     */
    private static byte[] iv = {1,2,3,4,5,6,7,8};

    /**
     * 摘要（一）
     */
    public static String digestToHex(String value) {
        // This stays null if getInstance throws NoSuchAlgorithmException, so callers get null
        // rather than an exception.
        String md5code = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(value.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            char hexDigits[] = {};
            char str[] = new char[messageDigest.length * 2];
            int k = 0;
            for (byte byte0 : messageDigest) {
                // byte0 is sign-extended to int before >>>, and & 0xf keeps the high nibble. For
                // byte 0xAB (-85), 0xFFFFFFAB >>> 4 & 0xf = 0xA, and the next line's & 0xf gives
                // 0xB.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            md5code = new String(str);
        } catch (NoSuchAlgorithmException e) {
        }
        return md5code;
    }

    /**
     * 摘要（二）
     */
    public static String digestToHexString(String pwd) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(pwd.getBytes());
            byte[] bs = digest.digest();
            for (byte b : bs) {
                // & 0xff maps a negative byte to 0..255. Without it, byte -1 would print as
                // ffffffff.
                int i = b & 0xff;
                String hexString = Integer.toHexString(i);
                // Integer.toHexString drops leading zeros, so 0x0a would give "a". Padding keeps
                // every byte at two characters.
                if (hexString.length() < 2) {
                    sb.append(0);
                }
                sb.append(hexString);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // After NoSuchAlgorithmException the builder is still empty, so "" is returned, unlike the
        // null from digestToHex.
        return sb.toString();
    }

    /**
     * 摘要（三）
     */
    public static String digestStream(InputStream inputStream) {
        DigestInputStream digestInputStream = null;
        try {
            // DigestInputStream updates the digest with every byte read through it, so the empty
            // read loop below is enough to hash the whole stream.
            digestInputStream = new DigestInputStream(inputStream, MessageDigest.getInstance(""));
            byte[] buffer = new byte[1 << 18]; // 256k
            while (digestInputStream.read(buffer) > 0) ;
            MessageDigest messageDigest = digestInputStream.getMessageDigest();
            byte[] resultByteArray = messageDigest.digest();
            char hexDigits[] = {};
            char str[] = new char[resultByteArray.length * 2];
            int k = 0;
            for (byte byte0 : resultByteArray) {
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (digestInputStream != null) {
                try {
                    // Closing the wrapper also closes the caller's inputStream, so that stream
                    // cannot be reused after this call.
                    digestInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This is reached only after a caught exception.
        return null;
    }

    /**
     * Base64编码
     */
    public static String base64Encode(String key) {
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, and getBytes uses
        // the platform default charset.
        String rel = Base64.encodeToString(key.getBytes(), Base64.DEFAULT);
        return rel;
    }

    /**
     * Base64解码
     */
    public static String base64Decode(String key) {
        // The decoded bytes become text through the default charset, which must match the one
        // base64Encode used.
        String rel = new String(Base64.decode(key.getBytes(), Base64.DEFAULT));
        return rel;
    }

    /**
     * 异或运算加密
     */
    public static String xorEncode(String strValue, String strFrom) {
        int intArr[] = new int[strValue.length()];
        int j = 0;
        for (int i = 0; i < strValue.length(); j++, i++) {
            // j wraps to 0 at the key length, cycling the key over the value. An empty key makes
            // charAt throw.
            if (j == strFrom.length())
                j = 0;
            intArr[i] = strValue.charAt(i) ^ strFrom.charAt(j);
        }

        String strTmp0 = "";
        String strReturn = "";
        for (int i = 0; i < strValue.length();i++) {
            // Each XOR result becomes a zero-padded three-digit decimal, e.g. 'A'(65) ^ 'B'(66) =
            // 3 gives "003". xorDecode reads it back only while every result stays below 1000.
            if (intArr[i] < 10) {
                strTmp0 = "00" + intArr[i];
            } else if (intArr[i] < 100) {
                strTmp0 = "0" + intArr[i];
            } else {
                strTmp0 = "" + intArr[i];
            }
            strReturn = strReturn + strTmp0;
        }
        return strReturn;
    }

    /**
     * 异或运算解密
     */
    public static String xorDecode(String strValue, String strFrom) {
        // The input is read as fixed three-digit groups, and characters past the last full group
        // are ignored. A non-digit group makes parseInt throw NumberFormatException.
        char charReturn[] = new char[strValue.length() / 3];
        int j = 0;
        for (int i = 0; i < (strValue.length() / 3); i++, j++) {
            if (j == strFrom.length()) j = 0;
            // XOR with the same cycling key undoes xorEncode: "003" is 3, and 3 ^ 'B'(66) = 65,
            // which is 'A'.
            charReturn[i] = (char)((char)(Integer.parseInt(strValue.substring(i * 3, 3 + i * 3))) ^ strFrom.charAt(j));
        }
        String strReturn = "";
        for (int i = 0; i < (strValue.length() / 3); i++) {
            strReturn = strReturn + charReturn[i];
        }
        return strReturn;
    }

    /**
     * DES加密文件，成功返回 true
     */
    public static boolean desEncryptFile(String src, String dest, String key) throws InvalidKeyException {
        // InvalidKeyException from key setup reaches the caller, while other failures come back as
        // false.
        return desCipherFile(src, dest, key, true);
    }

    /**
     * DES解密文件，成功返回 true
     */
    public static boolean desDecryptFile(String src, String dest, String key) throws InvalidKeyException {
        return desCipherFile(src, dest, key, false);
    }

    /**
     * DES文件加密；读写或密钥出错时返回 false
     */
    private static boolean desCipherFile(String src, String dest, String key, boolean isEncrypt) throws InvalidKeyException {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        CipherInputStream cis = null;
        try {
            // Only the mode differs between directions. DESKeySpec below uses the first eight
            // bytes of key.getBytes() and throws InvalidKeyException for fewer, and it is not
            // caught here.
            int operate = isEncrypt ? Cipher.ENCRYPT_MODE: Cipher.DECRYPT_MODE;
            // 随机数生成器
            SecureRandom sr = new SecureRandom();
            // 生成密钥
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes()));
            IvParameterSpec iv2 = new IvParameterSpec(iv);
            // 获取Cipher对象
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 用密钥和随机数初始化Cipher对象
            cipher.init(operate, secretKey, iv2, sr);

            // 打开源文件src
            fis = new FileInputStream(new File(src));
            // 打开目标文件dest
            fos = new FileOutputStream(dest);

            // 生成CipherInputStream
            cis = new CipherInputStream(fis, cipher);
            // 声明读写用缓冲区
            byte[] buffer = new byte[1024];
            // 声明读取的字节数
            int ret;
            // CipherInputStream transforms bytes as they are read and adds or strips PKCS5 padding
            // at the end of the stream.
            while ((ret = cis.read(buffer)) > 0) {
                fos.write(buffer, 0, ret);
            }
            // true is returned only after the whole source has been written. On a caught failure,
            // dest may be left partly written and false is returned.
            return true;
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } finally {
            // This runs on success and failure alike, releasing all three streams.
            StreamUtil.close(fis, fos, cis);
        }
        return false;
    }

    /**
     * SHA1摘要（一）
     */
    public static String sha1Hex(String message) {
        String digest = "";
        try {
            // SHA-1 yields 20 bytes, so a successful result is 40 hex characters. On failure, ""
            // is returned.
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            sha.update(message.getBytes());
            byte messageDigest[] = sha.digest();

            // Create Hex String
            StringBuilder sb = new StringBuilder();
            for (byte b : messageDigest) {
                int i = b & 0xff;
                String hexString = Integer.toHexString(i);
                if (hexString.length() < 2)
                    sb.append(0);
                sb.append(hexString);
            }
            digest = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * SHA1摘要（二）
     */
    public static String sha1File(File file) {
        // This stays null if the file can't be opened or read, or if SHA-1 is unavailable.
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // A 10 MB buffer is allocated on every call, and md.update takes only the len bytes
            // each read filled.
            byte[] buffer = new byte[1024 * 1024 * 10];
            int len;
            while ((len = in.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
            value = toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtil.close(in);
        }
        return value;
    }

    /**
     * Produces two lowercase hex characters per byte, zero-padded, so 0x0a becomes "0a", matching
     * sha1Hex.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xff);
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

}
