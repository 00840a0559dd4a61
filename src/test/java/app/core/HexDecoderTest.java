/*
 * Checks HexDecoder's two lookup tables entry by entry against the standard and URL-safe base64
 * alphabets.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexDecoderTest {

    private static final String LETTERS_DIGITS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    // char code → 6-bit value, -1 invalid, -2 for '='
    private static void assertDecodes(String alphabet, int[] table) {
        for (int c = 0; c < table.length; c++) {
            // Expected value is the character's index in the alphabet, -1 when absent and -2 for
            // '='; e.g. 'a' (97) gives 26.
            assertEquals("char " + c, c == '=' ? -2 : alphabet.indexOf(c), table[c]);
        }
    }

    @Test
    public void tablesDecodeStandardAndUrlSafeAlphabets() {
        assertDecodes(LETTERS_DIGITS + "+/", HexDecoder.base64DecodeTable);
        assertDecodes(LETTERS_DIGITS + "-_", HexDecoder.urlSafeBase64DecodeTable);
    }
}
