/*
 * Writable single int32 field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class SFInt32 extends Field {

    public SFInt32(int handle, int category) {
        super(handle, category);
    }
}
