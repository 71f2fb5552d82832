/*
 * Writable single 3D vector field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class SFVec3f extends Field {

    public SFVec3f(int handle, int category) {
        super(handle, category);
    }
}
