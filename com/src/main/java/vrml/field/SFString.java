/*
 * Writable single string field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class SFString extends Field {

    public SFString(int handle, int category) {
        super(handle, category);
    }
}
