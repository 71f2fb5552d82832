/*
 * Callback for browser changes, which BrowserTest shows is called on a thread other than the
 * caller's.
 */
package vrml.eai.event;

public interface BrowserListener
{
	void browserChanged(BrowserEvent event);
}
