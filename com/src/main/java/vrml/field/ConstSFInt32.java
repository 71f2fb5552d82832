/*
 * Read-only single int32 field; it starts with handle 0, which is assigned after construction.
 */
package vrml.field;

import vrml.ConstField;

public class ConstSFInt32 extends ConstField {

    public ConstSFInt32() {
    }
}
