/*
 * Declares no methods and serves only as a type.
 */
package com.syrofen.cortona.control;

public interface IDisplayMode {
}
