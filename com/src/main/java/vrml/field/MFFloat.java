/*
 * Writable multi-value float field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class MFFloat extends Field {

    public MFFloat(int handle, int category) {
        super(handle, category);
    }
}
