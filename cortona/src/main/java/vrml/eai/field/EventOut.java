/*
 * Output field observed by listeners; wrappers of one field share one engine subscription until
 * the last listener leaves.
 */
package vrml.eai.field;

import vrml.eai.event.VrmlEventListener;

public interface EventOut extends BaseField
{
	void addVrmlEventListener(VrmlEventListener listener);

	void removeVrmlEventListener(VrmlEventListener listener);
}
