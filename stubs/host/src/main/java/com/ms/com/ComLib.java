/*
 * Keeps no COM state: isEqualUnknown is Java reference identity.
 */
package com.ms.com;

/** Host stand-in (MS VM COM layer): reference counting and COM identity for plain Java objects. */
public final class ComLib {
    private ComLib() {
    }

    /** Java objects are garbage-collected here, so there is no count to drop. */
    public static void release(Object unknown) {
    }

    public static boolean isEqualUnknown(Object a, Object b) {
        return a == b;
    }
}
