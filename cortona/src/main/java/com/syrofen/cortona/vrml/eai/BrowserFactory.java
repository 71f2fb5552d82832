/*
 * Finds the control by walking window, document and embeds through JSObject, then caches one
 * Browser per control in a shared table. Repeated calls for the same page give the same Browser
 * until removeBrowser drops the entry.
 */
package com.syrofen.cortona.vrml.eai;

import com.syrofen.cortona.control.ICortona;

import java.applet.Applet;
import java.util.Hashtable;

import netscape.javascript.JSObject;

/**
 * Finds the control among the embeds of the applet's page and keeps one Browser per control.
 */
public class BrowserFactory
{
	/**
	 * key=ICortona, value=Browser
	 */
	private static Hashtable browsers = new Hashtable();

	/**
	 * Returns null when the page holds no control.
	 */
	public static vrml.eai.Browser getBrowser(Applet applet)
	{
		ICortona control = findControl(applet);
		// A missing window, document or embed list, or no control among the embeds, ends here with
		// null.
		if (control == null)
		{
			return null;
		}
		// Lookup and insert run under the table's lock, so two threads can't make two Browsers for
		// one control.
		synchronized (browsers)
		{
			Browser browser = (Browser) browsers.get(control);
			if (browser == null)
			{
				browser = new Browser(control);
				browsers.put(control, browser);
			}
			return browser;
		}
	}

	static void removeBrowser(ICortona control)
	{
		// A null control is ignored, since Hashtable.remove throws on a null key.
		if (control != null)
		{
			browsers.remove(control);
		}
	}

	private static ICortona findControl(Applet applet)
	{
		JSObject window = JSObject.getWindow(applet);
		JSObject document = window == null ? null : (JSObject) window.getMember("document");
		JSObject embeds = document == null ? null : (JSObject) document.getMember("embeds");
		if (embeds == null)
		{
			return null;
		}
		Object embed;
		// Reads slots until getSlot gives null; the first ICortona is returned and any other embed
		// is skipped.
		for (int i = 0; (embed = embeds.getSlot(i)) != null; i++)
		{
			if (embed instanceof ICortona)
			{
				return (ICortona) embed;
			}
		}
		return null;
	}
}
