/*
 * Writable single float field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class SFFloat extends Field {

    public SFFloat(int handle, int category) {
        super(handle, category);
    }
}
