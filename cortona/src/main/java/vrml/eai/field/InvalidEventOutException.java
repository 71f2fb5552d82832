/*
 * Unchecked; thrown for an eventOut name or field type that cannot be served.
 */
package vrml.eai.field;

public class InvalidEventOutException extends RuntimeException
{
	public InvalidEventOutException(String message)
	{
		super(message);
	}
}
