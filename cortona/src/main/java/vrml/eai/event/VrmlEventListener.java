/*
 * Callback for eventOut changes, and BrowserTest shows that one throwing listener does not stop
 * the others.
 */
package vrml.eai.event;

public interface VrmlEventListener
{
	void eventOutChanged(VrmlEvent event);
}
