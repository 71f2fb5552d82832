/*
 * Read-only multi-value int32 field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstMFInt32 extends ConstField {

    public ConstMFInt32(int handle) {
        super(handle);
    }
}
