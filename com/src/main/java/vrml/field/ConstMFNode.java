/*
 * Read-only multi-value node field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstMFNode extends ConstField {

    public ConstMFNode(int handle) {
        super(handle);
    }
}
