/*
 * Read-only single boolean field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstSFBool extends ConstField {

    public ConstSFBool(int handle) {
        super(handle);
    }
}
