/*
 * Browser change notice: the browser is the source, and getID gives the code that listeners read.
 */
package vrml.eai.event;

import java.util.EventObject;

import vrml.eai.Browser;

public class BrowserEvent extends EventObject
{
	private int id;

	public BrowserEvent(Browser browser, int id)
	{
		super(browser);
		this.id = id;
	}

	public int getID()
	{
		return id;
	}
}
