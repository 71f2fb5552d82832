/*
 * Equality compares the sixteen bytes, with the int and shorts stored high byte first.
 */
package com.ms.com;

import java.util.Arrays;

/** Host stand-in (MS VM COM layer): a GUID of one int, two shorts and eight bytes. */
public final class _Guid {
    private final byte[] bytes;

    public _Guid(int a, short b, short c, byte d, byte e, byte f, byte g, byte h, byte i, byte j, byte k) {
        bytes = new byte[] { (byte) (a >>> 24), (byte) (a >>> 16), (byte) (a >>> 8), (byte) a,
            (byte) (b >>> 8), (byte) b, (byte) (c >>> 8), (byte) c, d, e, f, g, h, i, j, k };
    }

    public boolean equals(Object o) {
        return o instanceof _Guid && Arrays.equals(bytes, ((_Guid) o).bytes);
    }

    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
