/*
 * Hands back the container in the first slot of the array it is given.
 */
package com.syrofen.cortona.activex;

public interface IOleClientSite {
  void GetContainer(IOleContainer[] ppContainer);
}
