/*
 * Writable multi-value color field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class MFColor extends Field {

    public MFColor(int handle, int category) {
        super(handle, category);
    }
}
