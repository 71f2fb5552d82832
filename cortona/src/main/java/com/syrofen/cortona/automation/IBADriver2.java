/*
 * Declares no methods; it stands only as a type.
 */
package com.syrofen.cortona.automation;

public interface IBADriver2 {
}
