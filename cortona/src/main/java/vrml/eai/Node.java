/*
 * Looks up a node's fields by name, and BrowserTest expects unknown names to throw the matching
 * invalid-field exception.
 */
package vrml.eai;

import vrml.eai.field.EventIn;
import vrml.eai.field.EventOut;

/**
 * A node of the browser's scene.
 */
public interface Node
{
	EventIn getEventIn(String name);

	EventOut getEventOut(String name);
}
