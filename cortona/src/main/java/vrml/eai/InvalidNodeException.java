/*
 * Unchecked, and BrowserTest expects it from getNode when the scene lacks the name.
 */
package vrml.eai;

public class InvalidNodeException extends RuntimeException
{
	public InvalidNodeException(String message)
	{
		super(message);
	}
}
