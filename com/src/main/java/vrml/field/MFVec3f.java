/*
 * Writable multi-value 3D vector field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class MFVec3f extends Field {

    public MFVec3f(int handle, int category) {
        super(handle, category);
    }
}
