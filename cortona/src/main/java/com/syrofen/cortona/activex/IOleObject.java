/*
 * Hands back the client site in the first slot of the array it is given.
 */
package com.syrofen.cortona.activex;

public interface IOleObject {
  void GetClientSite(IOleClientSite[] ppClientSite);
}
