/*
 * Read-only single 3D vector field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstSFVec3f extends ConstField {

    public ConstSFVec3f(int handle) {
        super(handle);
    }
}
