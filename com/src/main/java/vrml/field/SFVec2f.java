/*
 * Writable single 2D vector field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class SFVec2f extends Field {

    public SFVec2f(int handle, int category) {
        super(handle, category);
    }
}
