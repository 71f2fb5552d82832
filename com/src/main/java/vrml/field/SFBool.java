/*
 * Writable single boolean field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class SFBool extends Field {

    public SFBool(int handle, int category) {
        super(handle, category);
    }
}
