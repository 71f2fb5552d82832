/*
 * Base of the read-only field types; the no-argument form starts with handle 0, so the handle can
 * be assigned later.
 */
package vrml;

/**
 * A read-only field: its category is 0, so changing it signals nothing.
 */
public abstract class ConstField extends Field {

    public ConstField() {
        super(0, 0);
    }

    public ConstField(int handle) {
        super(handle, 0);
    }
}
