/*
 * Read-only multi-value string field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstMFString extends ConstField {

    public ConstMFString(int handle) {
        super(handle);
    }
}
