/*
 * Writable multi-value rotation field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class MFRotation extends Field {

    public MFRotation(int handle, int category) {
        super(handle, category);
    }
}
