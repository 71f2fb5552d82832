/*
 * Input field for a colour; the cortona wrapper reads only the first three array elements.
 */
package vrml.eai.field;

public interface EventInSFColor extends EventIn
{
	/**
	 * value holds red, green and blue in 0..1.
	 */
	void setValue(float[] value);
}
