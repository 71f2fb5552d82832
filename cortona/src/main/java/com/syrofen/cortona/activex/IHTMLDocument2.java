/*
 * Gives the document's URL through one getter.
 */
package com.syrofen.cortona.activex;

public interface IHTMLDocument2 {
  String getUrl();
}
