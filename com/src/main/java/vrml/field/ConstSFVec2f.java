/*
 * Read-only single 2D vector field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstSFVec2f extends ConstField {

    public ConstSFVec2f(int handle) {
        super(handle);
    }
}
