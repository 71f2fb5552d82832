/*
 * Delegates to the cortona factory, which BrowserTest shows returns one browser per control until
 * that control is destroyed.
 */
package vrml.eai;

import java.applet.Applet;

/**
 * Gives an applet the Browser of the page it is on.
 */
public class BrowserFactory
{
	public static Browser getBrowser(Applet applet)
	{
		return com.syrofen.cortona.vrml.eai.BrowserFactory.getBrowser(applet);
	}
}
