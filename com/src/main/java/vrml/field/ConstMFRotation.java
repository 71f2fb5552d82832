/*
 * Read-only multi-value rotation field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstMFRotation extends ConstField {

    public ConstMFRotation(int handle) {
        super(handle);
    }
}
