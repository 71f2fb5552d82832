/*
 * Read-only single image field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstSFImage extends ConstField {

    public ConstSFImage(int handle) {
        super(handle);
    }
}
