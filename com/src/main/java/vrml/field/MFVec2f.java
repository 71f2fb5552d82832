/*
 * Writable multi-value 2D vector field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class MFVec2f extends Field {

    public MFVec2f(int handle, int category) {
        super(handle, category);
    }
}
