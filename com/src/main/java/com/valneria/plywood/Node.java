/*
 * Engine node that hands out an observer for a named eventIn, through which field values are sent
 * to it.
 */
package com.valneria.plywood;

public interface Node {

    EventObserver getEventIn(String name);
}
