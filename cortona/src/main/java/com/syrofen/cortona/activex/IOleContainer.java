/*
 * Declares no methods; it is used only as a named type.
 */
package com.syrofen.cortona.activex;

public interface IOleContainer {
}
