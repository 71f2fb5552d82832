/*
 * Declares no methods; it is only a named type.
 */
package com.syrofen.cortona.control;

public interface IRenderers {
}
