/*
 * A field change: the field is the source, alongside a time and data. In BrowserTest the data is
 * the user data set on that field.
 */
package vrml.eai.event;

import java.util.EventObject;

import vrml.eai.field.BaseField;

public class VrmlEvent extends EventObject
{
	private double time;
	private Object data;

	public VrmlEvent(BaseField field, double time, Object data)
	{
		super(field);
		this.time = time;
		this.data = data;
	}

	public double getTime()
	{
		return time;
	}

	public Object getData()
	{
		return data;
	}
}
