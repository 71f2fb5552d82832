/*
 * Read-only multi-value 2D vector field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstMFVec2f extends ConstField {

    public ConstMFVec2f(int handle) {
        super(handle);
    }
}
