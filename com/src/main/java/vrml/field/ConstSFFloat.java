/*
 * Read-only single float field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstSFFloat extends ConstField {

    public ConstSFFloat(int handle) {
        super(handle);
    }
}
