/*
 * Read-only multi-value float field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstMFFloat extends ConstField {

    public ConstMFFloat(int handle) {
        super(handle);
    }
}
