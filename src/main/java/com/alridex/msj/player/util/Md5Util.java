/*
 * Produces lowercase hexadecimal MD5 digests of strings, byte arrays, files and streams. All
 * methods share one static MessageDigest. The string and byte-array versions reset it first, while
 * the file and stream versions feed it 1024-byte chunks and rely on digest() resetting it when
 * done.
 */
package com.alridex.msj.player.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    protected static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String md5(String src) {
        digest.reset();
        // getBytes uses the platform default charset, so non-ASCII text yields different input
        // bytes under different defaults.
        digest.update(src.getBytes());
        byte[] result = digest.digest();
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < result.length; i++) {
            // Masking turns the signed byte into 0 to 255. Single-digit results get a leading 0,
            // so 0x0a becomes 0a and every digest is 32 characters.
            int number = result[i] & 0xff;//加了0xff
            String str = Integer.toHexString(number);
            if (str.length() == 1) {
                stringBuffer.append('0');
            }
            stringBuffer.append(str);
        }

        return stringBuffer.toString();
    }

    public static String md5(byte[] src) {
        digest.reset();
        digest.update(src);
        byte[] result = digest.digest();
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < result.length; i++) {
            int number = result[i] & 0xff;//加了0xff
            String str = Integer.toHexString(number);
            if (str.length() == 1) {
                stringBuffer.append('0');
            }
            stringBuffer.append(str);
        }

        return stringBuffer.toString();
    }

    public static String md5File(File file) throws IOException {
        InputStream fis = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int numRead = 0;
        while ((numRead = fis.read(buffer)) > 0) {
            digest.update(buffer, 0, numRead);
        }
        fis.close();
        return bytesToHex(digest.digest());
    }

    public static String md5Stream(InputStream fis) throws IOException {
        byte[] buffer = new byte[1024];
        int numRead = 0;
        while ((numRead = fis.read(buffer)) > 0) {
            digest.update(buffer, 0, numRead);
        }
        // The caller's stream is closed here and cannot be read afterwards.
        fis.close();
        return bytesToHex(digest.digest());
    }
    private static String bytesToHex(byte[] bytes) {
        return encodeHex(bytes, 0, bytes.length);
    }

    private static String encodeHex(byte[] bytes, int offset, int length)
    {
        StringBuffer out = new StringBuffer(length * 2);

        for (int i = offset; i < offset + length; i++)
            appendHexByte(bytes[i], out);
        return out.toString();
    }
    private static void appendHexByte(byte b, StringBuffer out) {
        // The byte is widened to int, so masking with 0xF0 keeps the high nibble as 0 to 240 and
        // the shift gives 0 to 15. For b = -1, both lookups give f, producing ff.
        out.append(hexDigits[(0xF0 & b) >> 4]).append(hexDigits[0x0F & b]);
    }

}
