/*
 * Read-only multi-value time field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstMFTime extends ConstField {

    public ConstMFTime(int handle) {
        super(handle);
    }
}
