/*
 * Unchecked; thrown for an eventIn name or field type that cannot be served.
 */
package vrml.eai.field;

public class InvalidEventInException extends RuntimeException
{
	public InvalidEventInException(String message)
	{
		super(message);
	}
}
