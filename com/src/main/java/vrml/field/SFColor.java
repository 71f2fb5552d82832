/*
 * Writable single color field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class SFColor extends Field {

    public SFColor(int handle, int category) {
        super(handle, category);
    }
}
