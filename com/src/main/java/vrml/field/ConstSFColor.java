/*
 * Read-only single color field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstSFColor extends ConstField {

    public ConstSFColor(int handle) {
        super(handle);
    }
}
