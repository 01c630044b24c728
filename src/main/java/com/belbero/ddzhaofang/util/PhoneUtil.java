/*
 * Encodes and decodes Base64 with the standard 64-character alphabet and "=" padding, and adds
 * small string converters. encodeBase64 writes one 4-character group for every 3 input bytes and
 * adds a space after every 15 groups. decodeInto skips such spaces before each group, so the two
 * are symmetric. The other helpers strip non-digits, round a number to an integer string, and read
 * "1" as true.
 */
package com.belbero.ddzhaofang.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class PhoneUtil {
    private static final char ALPHABET[] =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                    .toCharArray();

    /**
     * Maps an alphabet character to its 6-bit value: 'A' is 0, 'a' is 26, '0' is 52. Padding '='
     * gives 0, so it adds no bits; any other character throws.
     */
    private static int decodeChar(char ch) throws RuntimeException {
        if (ch >= 'A' && ch <= 'Z')
            return ch - 'A';
        if (ch >= 'a' && ch <= 'z')
            return (ch - 'a') + ('Z' - 'A') + 1;
        if (ch >= '0' && ch <= '9')
            return (ch - '0') + ('Z' - 'A') + 1 + ('z' - 'a') + 1;
        if (ch == '+')
            return 62;
        if (ch == '/')
            return 63;
        if (ch == '=')
            return 0;
        throw new RuntimeException("unexpected code: " + ch);
    }

    public static String encodeBase64(byte d[]) {
        int c;
        // The capacity is only an initial guess; the buffer grows as needed.
        StringBuffer buff = new StringBuffer((d.length * 3) / 2);
        int len = d.length, cursor = 0, position = 0;
        int c1 = 0;
        // cursor and c1 leapfrog through the bytes three at a time while at least three remain.
        // When the loop ends, both hold the index of the first unread byte. For bytes
        // 0x4D,0x61,0x6E, c becomes 0x4D616E, which splits into indices 19, 22, 5 and 46, giving
        // "TWFu".
        for (int end = len - 3; cursor <= end; cursor = c1) {
            c1 = cursor + 1;
            c = (0xff & d[cursor]) << 16;
            cursor = c1 + 1;
            c |= (0xff & d[c1]) << 8;
            c1 = cursor + 1;
            c |= 0xff & d[cursor];
            buff.append(ALPHABET[(c >> 18) & 0x3f]);
            buff.append(ALPHABET[(c >> 12) & 0x3f]);
            buff.append(ALPHABET[(c >> 6) & 0x3f]);
            buff.append(ALPHABET[c & 0x3f]);
            // position counts groups on the current run; after the 15th group (60 characters) a
            // space is written and the count restarts.
            if (position++ >= 14) {
                position = 0;
                buff.append(" ");
            }
        }
        // At most one of the two tails matches: 2 bytes left gives one "=", 1 byte gives "=="; 5
        // bytes encode to 8 characters.
        if (c1 == (len - 2)) {
            c = (0xff & d[c1]) << 16;
            c |= (0xff & d[(c1 + 1)]) << 8;
            buff.append(ALPHABET[(c >> 18) & 0x3f]);
            buff.append(ALPHABET[(c >> 12) & 0x3f]);
            buff.append(ALPHABET[(c >> 6) & 0x3f]);
            buff.append("=");
        }
        if (cursor == (len - 1)) {
            c = (0xff & d[cursor]) << 16;
            buff.append(ALPHABET[(c >> 18) & 0x3f]);
            buff.append(ALPHABET[(c >> 12) & 0x3f]);
            buff.append("==");
        }
        return buff.toString();
    }

    private static void decodeInto(String base64, OutputStream baos)
            throws IOException {
        int len = base64.length();
        int index = 0;
        while (true) {
            if (index >= len)
                break;
            // Any character at or below ' ', such as a space or a line break, is skipped before
            // each group. This is why the spaces from encodeBase64 decode cleanly.
            while (index < len && base64.charAt(index) <= ' '){
                index++;
            }
            if (index == len){
                break;
            }
            // Each group needs four characters after the skipped whitespace; input whose length is
            // not a multiple of four throws StringIndexOutOfBoundsException. For "TWE=", c is
            // 0x4D6100, which gives bytes 0x4D and 0x61 before the "=" stop.
            int c = (decodeChar(base64.charAt(index)) << 18)
                    + (decodeChar(base64.charAt(index + 1)) << 12)
                    + (decodeChar(base64.charAt(index + 2)) << 6)
                    + (decodeChar(base64.charAt(index + 3)));
            int r0 = (c >> 16) & 0xff;
            baos.write(r0);
            // A padded group ends the stream, so anything after the first "=" is ignored.
            if (base64.charAt(index + 2) == '=') {
                break;
            }
            int r1 = (c >> 8) & 0xff;
            baos.write(r1);
            if (base64.charAt(index + 3) == '=') {
                break;
            }
            int r2 = c & 0xff;
            baos.write(r2);
            index += 4;
        }
    }

    public static byte[] decodeBase64(String base64) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            decodeInto(base64, baos);
        } catch (IOException e1) {
            // The IOException is not kept as the cause of the RuntimeException.
            throw new RuntimeException();
        }
        byte array[] = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException eio) {
            System.err.println("Error while decoding BASE64: " + eio.toString());
        }
        return array;
    }

    public static String digitsOnly(String phoneNumber) {
        // The class [^(0-9)] also admits '(' and ')', so these are kept along with the digits;
        // "(010) 123-45" becomes "(010)12345". Both null and "" give "".
        return (phoneNumber == null || phoneNumber.equals("")) ? ""
                : phoneNumber.replaceAll("[^(0-9)]", "");
    }

    public static String toIntString(String value) {
        // A null or non-numeric value throws. DecimalFormat rounds half to even, so "2.5" gives
        // "2" and "3.7" gives "4".
        Double doubleValue = Double.parseDouble(value);
        DecimalFormat df = new DecimalFormat("0");
        return df.format(doubleValue);
    }

    public static Boolean toBoolean(String value) {
        // Only the exact string "1" is true; null, "true" and "2" are all false.
        return value != null && value.equals("1");
    }
}
