/*
 * Read-only single string field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstSFString extends ConstField {

    public ConstSFString(int handle) {
        super(handle);
    }
}
