/*
 * Writable single node field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class SFNode extends Field {

    public SFNode(int handle, int category) {
        super(handle, category);
    }
}
