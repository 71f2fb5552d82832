/*
 * Lets a wrapper report the Browser it belongs to.
 */
package com.syrofen.cortona.vrml.eai;

/**
 * An object that belongs to one Browser.
 */
public interface BrowserHolder
{
	Browser getBrowser();
}
