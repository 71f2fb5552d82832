/*
 * Read-only multi-value 3D vector field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstMFVec3f extends ConstField {

    public ConstMFVec3f(int handle) {
        super(handle);
    }
}
