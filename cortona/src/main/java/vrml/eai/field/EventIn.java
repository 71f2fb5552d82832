/*
 * Marker for the input side of a field; subtypes add their own typed setValue.
 */
package vrml.eai.field;

public interface EventIn extends BaseField
{
}
