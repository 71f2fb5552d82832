/*
 * Writable multi-value node field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class MFNode extends Field {

    public MFNode(int handle, int category) {
        super(handle, category);
    }
}
