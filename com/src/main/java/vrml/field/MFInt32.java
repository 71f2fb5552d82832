/*
 * Writable multi-value int32 field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class MFInt32 extends Field {

    public MFInt32(int handle, int category) {
        super(handle, category);
    }
}
