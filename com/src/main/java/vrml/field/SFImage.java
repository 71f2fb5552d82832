/*
 * Writable single image field; its category decides how changes are announced.
 */
package vrml.field;

import vrml.Field;

public class SFImage extends Field {

    public SFImage(int handle, int category) {
        super(handle, category);
    }
}
