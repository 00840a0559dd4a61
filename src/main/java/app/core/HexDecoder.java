/*
 * Turns hexadecimal text into primitive arrays at class load. decodeBytes parses pairs of hex
 * digits into bytes, and decodeInts, decodeLongs and decodeShorts read those bytes through a
 * little-endian ByteBuffer view in 4-, 8- or 2-byte groups. The two public tables are built by
 * decodeInts in static field initializers, so a malformed digit would make class initialization
 * fail. Nothing is kept between calls; each call allocates fresh arrays.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

/**
 * 十六进制解码工具，并保存两张由十六进制字符串解码出的 int 表。
 */
public final class HexDecoder extends HexCodecBase {

    /** Base64 解码表（'+' 与 '/'）：字符编码 → 6 位值，-1 无效，-2 为 '=' */
    public static final int[] base64DecodeTable = decodeInts("ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff3e000000ffffffffffffffffffffffff3f0000003400000035000000360000003700000038000000390000003a0000003b0000003c0000003d000000fffffffffffffffffffffffffeffffffffffffffffffffffffffffff000000000100000002000000030000000400000005000000060000000700000008000000090000000a0000000b0000000c0000000d0000000e0000000f00000010000000110000001200000013000000140000001500000016000000170000001800000019000000ffffffffffffffffffffffffffffffffffffffffffffffff1a0000001b0000001c0000001d0000001e0000001f000000200000002100000022000000230000002400000025000000260000002700000028000000290000002a0000002b0000002c0000002d0000002e0000002f00000030000000310000003200000033000000ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff");

    /** URL 安全的 Base64 解码表（'-' 与 '_'）：字符编码 → 6 位值，-1 无效，-2 为 '=' */
    public static final int[] urlSafeBase64DecodeTable = decodeInts("ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff3e000000ffffffffffffffff3400000035000000360000003700000038000000390000003a0000003b0000003c0000003d000000fffffffffffffffffffffffffeffffffffffffffffffffffffffffff000000000100000002000000030000000400000005000000060000000700000008000000090000000a0000000b0000000c0000000d0000000e0000000f00000010000000110000001200000013000000140000001500000016000000170000001800000019000000ffffffffffffffffffffffffffffffff3f000000ffffffff1a0000001b0000001c0000001d0000001e0000001f000000200000002100000022000000230000002400000025000000260000002700000028000000290000002a0000002b0000002c0000002d0000002e0000002f00000030000000310000003200000033000000ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff");

    /* ─── 内部解码器 ─── */

    /** 十六进制 → int[]（小端序） */
    private static int[] decodeInts(String h) {
        // Bytes come first; their count is half the string length, rounded down.
        byte[] raw = decodeBytes(h);
        // Little-endian order puts the lowest byte first: the bytes 01 00 00 00 read as the int 1,
        // and ff ff ff ff read as -1.
        IntBuffer ib = ByteBuffer.wrap(raw)
                .order(ByteOrder.LITTLE_ENDIAN)
                .asIntBuffer();
        // Trailing bytes that do not fill a whole int are dropped: 10 bytes give 2 ints. The
        // view's remaining count equals this length, so the bulk get fills the array exactly.
        int[] out = new int[raw.length / 4];
        ib.get(out);
        return out;
    }

    /** 十六进制 → long[]（小端序） */
    private static long[] decodeLongs(String h) {
        // Same steps as decodeInts with 8-byte groups; 20 bytes yield 2 longs and leave 4 bytes
        // unread.
        byte[] raw = decodeBytes(h);
        LongBuffer lb = ByteBuffer.wrap(raw)
                .order(ByteOrder.LITTLE_ENDIAN)
                .asLongBuffer();
        long[] out = new long[raw.length / 8];
        lb.get(out);
        return out;
    }

    /** 十六进制 → short[]（小端序） */
    private static short[] decodeShorts(String h) {
        // Same steps with 2-byte groups; the bytes 34 12 read as the short 0x1234.
        byte[] raw = decodeBytes(h);
        ShortBuffer sb = ByteBuffer.wrap(raw)
                .order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer();
        short[] out = new short[raw.length / 2];
        sb.get(out);
        return out;
    }

    /** 十六进制字符串 → byte[] */
    private static byte[] decodeBytes(String h) {
        // Characters are read by index. An odd trailing character is ignored because the output
        // length uses integer division, so "abc" gives one byte.
        char[] c = h.toCharArray();
        byte[] out = new byte[h.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Each output byte takes two characters, high nibble first, and both upper- and
            // lower-case hex letters are accepted.
            int hi = c[2 * i], lo = c[2 * i + 1], hv, lv;
            // Any character outside 0-9, a-f and A-F throws an unchecked exception with no
            // message; inside a table initializer, this stops the class from loading.
            if (hi >= '0' && hi <= '9') hv = hi - '0';
            else if (hi >= 'a' && hi <= 'f') hv = hi - 'a' + 10;
            else if (hi >= 'A' && hi <= 'F') hv = hi - 'A' + 10;
            else throw new RuntimeException();

            if (lo >= '0' && lo <= '9') lv = lo - '0';
            else if (lo >= 'a' && lo <= 'f') lv = lo - 'a' + 10;
            else if (lo >= 'A' && lo <= 'F') lv = lo - 'A' + 10;
            else throw new RuntimeException();

            // Combining nibbles: "a7" gives hv 10 and lv 7, so (10 << 4) | 7 = 167, which the byte
            // cast stores as -89.
            out[i] = (byte) ((hv << 4) | lv);
        }
        return out;
    }
}
