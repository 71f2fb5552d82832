/*
 * Holds only a String, an Integer or null.
 */
package com.ms.com;

/** Host stand-in (MS VM COM layer): a COM VARIANT holding a string or an int, or nothing. */
public class Variant {
    private Object value;

    public Variant() {
    }

    public Variant(String value) {
        this.value = value;
    }

    public Variant(int value) {
        this.value = new Integer(value);
    }

    public void putString(String value) {
        this.value = value;
    }

    public Object toObject() {
        return value;
    }

    public String toString() {
        return value == null ? "" : value.toString();
    }
}
