/*
 * Read-only single rotation field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstSFRotation extends ConstField {

    public ConstSFRotation(int handle) {
        super(handle);
    }
}
