/*
 * Read-only single node field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstSFNode extends ConstField {

    public ConstSFNode(int handle) {
        super(handle);
    }
}
