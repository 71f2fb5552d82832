/*
 * Writable multi-value string field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class MFString extends Field {

    public MFString(int handle, int category) {
        super(handle, category);
    }
}
