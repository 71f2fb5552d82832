/*
 * Input field whose setValue the cortona wrapper implements by replacing the peer's node list.
 */
package vrml.eai.field;

import vrml.eai.Node;

public interface EventInMFNode extends EventIn
{
	void setValue(Node[] value);
}
