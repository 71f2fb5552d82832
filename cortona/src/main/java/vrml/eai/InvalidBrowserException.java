/*
 * Unchecked, and BrowserTest expects it from a browser used after destroy or dispose.
 */
package vrml.eai;

public class InvalidBrowserException extends RuntimeException
{
	public InvalidBrowserException()
	{
	}

	public InvalidBrowserException(String message)
	{
		super(message);
	}
}
