/*
 * Multi-node field value that holds an array of engine nodes through setValue.
 */
package com.valneria.plywood;

public interface MFNode extends Field {

    void setValue(Node[] nodes);
}
