/*
 * Writes an int as four big-endian bytes. The remainder can be negative, but the byte cast keeps
 * the low 8 bits, so -1 gives four 0xFF bytes.
 */
package unnamed;

public final class ByteUtils {
    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[3] = (byte) (value % 0x100);
        value = value >> 8;
        src[2] = (byte) (value % 0x100);
        value = value >> 8;
        src[1] = (byte) (value % 0x100);
        value = value >> 8;
        src[0] = (byte) (value % 0x100);
        return src;
    }
}
