/*
 * Reads one constant-pool entry of a class file from a DataInput and gives typed access to it. The
 * constructor reads a one-byte tag and then the bytes that go with that tag, storing them in
 * value. Class and String entries become an Integer index, the ref and NameAndType kinds become an
 * int pair, numeric kinds become a boxed number, and Utf8 becomes a String. The is* methods only
 * test the tag, while the get* methods check it first and throw ClassCastException on a mismatch.
 */
package netscape.applet;

import java.io.DataInput;
import java.io.IOException;

/**
 * The <code>PlywoodClassConstant</code> class is the item
 * in constants pool of the java class.
 */
public final class PlywoodClassConstant {

    public static final int CONSTANT_Class = 7;
    public static final int CONSTANT_Fieldref = 9;
    public static final int CONSTANT_Methodref = 10;
    public static final int CONSTANT_InterfaceMethodref = 11;
    public static final int CONSTANT_String = 8;
    public static final int CONSTANT_Integer = 3;
    public static final int CONSTANT_Float = 4;
    public static final int CONSTANT_Long = 5;
    public static final int CONSTANT_Double = 6;
    public static final int CONSTANT_NameAndType = 12;
    public static final int CONSTANT_Utf8 = 1;

    /**
     * The runtime type depends on tag, so callers must check the tag before casting.
     */
    private final Object value;
    private final int tag;

    public final boolean isUtf8() {
        if (CONSTANT_Utf8 != tag) {
            return false;
        }

        return true;
    }

    public PlywoodClassConstant(DataInput input)
        throws ClassFormatError, IOException
    {
        int intVal;
        long longVal;
        float floatVal;
        double doubleVal;
        int index1;
        int index2;

        // The tag decides both how many bytes follow and the stored type. For example, tag 10
        // reads two unsigned shorts, four bytes in all, and stores them as an int[2].
        tag = input.readUnsignedByte();

        switch (tag) {
            case CONSTANT_Class:
            case CONSTANT_String:
                // readUnsignedShort returns 0 to 65535, which is used as a pool index, never a
                // negative value.
                intVal = input.readUnsignedShort();
                value = new Integer(intVal);
                break;

            case CONSTANT_Fieldref:
            case CONSTANT_Methodref:
            case CONSTANT_InterfaceMethodref:
                index1 = input.readUnsignedShort();
                index2 = input.readUnsignedShort();
                value = new int[] { index1, index2 };
                break;

            case CONSTANT_Integer:
                intVal = input.readInt();
                value = new Integer(intVal);
                break;

            case CONSTANT_Float:
                floatVal = input.readFloat();
                value = new Float(floatVal);
                break;

            case CONSTANT_Long:
                longVal = input.readLong();
                value = new Long(longVal);
                break;

            case CONSTANT_Double:
                doubleVal = input.readDouble();
                value = new Double(doubleVal);
                break;

            case CONSTANT_NameAndType:
                index1 = input.readUnsignedShort();
                index2 = input.readUnsignedShort();
                value = new int[] { index1, index2 };
                break;

            case CONSTANT_Utf8:
                // readUTF reads a two-byte length and then that many modified UTF-8 bytes, which
                // matches the class-file Utf8 layout.
                value = input.readUTF();
                break;

            // Any other tag, such as 0 or 2, throws ClassFormatError after only the tag byte has
            // been read from the stream.
            default:
                throw new ClassFormatError(
                    "invalid constant tag value: " + tag);
        }
    }

    public final boolean isClass() {
        if (CONSTANT_Class != tag) {
            return false;
        }

        return true;
    }

    /**
     * A non-Utf8 entry throws ClassCastException instead of returning null.
     */
    public final String getUtf8String() {
        if (CONSTANT_Utf8 != tag) {
            throw new ClassCastException("not an instance of CONSTANT_Utf8");
        }

        return (String) value;
    }

    public final boolean isLong() {
        if (CONSTANT_Long != tag) {
            return false;
        }

        return true;
    }

    /**
     * Returns the pool index of the Utf8 entry that names the class, whose text comes from
     * getUtf8String on that entry.
     */
    public final int getClassNameIndex() {
        if (CONSTANT_Class != tag) {
            throw new ClassCastException("not an instance of CONSTANT_Class");
        }

        return ((Integer) value).intValue();
    }

    public final boolean isDouble() {
        if (CONSTANT_Double != tag) {
            return false;
        }

        return true;
    }

}
