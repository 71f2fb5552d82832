package vrml.eai.field;

/**
 * A field of a node, as an eventIn or an eventOut.
 */
public interface BaseField
{
}
