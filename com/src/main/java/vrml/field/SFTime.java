/*
 * Writable single time field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class SFTime extends Field {

    public SFTime(int handle, int category) {
        super(handle, category);
    }
}
