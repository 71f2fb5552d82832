/*
 * Writable multi-value time field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class MFTime extends Field {

    public MFTime(int handle, int category) {
        super(handle, category);
    }
}
