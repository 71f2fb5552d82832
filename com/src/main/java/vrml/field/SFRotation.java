/*
 * Writable single rotation field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class SFRotation extends Field {

    public SFRotation(int handle, int category) {
        super(handle, category);
    }
}
