/*
 * Read-only single time field, bound to an existing engine handle.
 */
package vrml.field;

import vrml.ConstField;

public class ConstSFTime extends ConstField {

    public ConstSFTime(int handle) {
        super(handle);
    }
}
