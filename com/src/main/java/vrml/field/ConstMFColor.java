/*
 * Read-only multi-value color field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstMFColor extends ConstField {

    public ConstMFColor(int handle) {
        super(handle);
    }
}
