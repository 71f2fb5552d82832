/*
 * Relays field events from the engine to EAI listeners. The first addListener advises the field's
 * peer once. OnEvent wraps each fired field in a VrmlEvent and queues it on the shared
 * InvocationQueue. invoke then runs on the dispatcher thread and hands the event to an array
 * snapshot of the registered listeners. The snapshot is cached, is dropped under the listeners
 * table's lock whenever the set changes, and dispose unadvises the peer.
 */
package com.syrofen.cortona.vrml.eai;

import com.ms.com.Variant;
import com.syrofen.cortona.Profile;
import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.automation.IVRMLEventCallback;
import com.syrofen.cortona.vrml.eai.field.BaseField;
import com.syrofen.cortona.vrml.eai.field.EventOut;

import java.util.Enumeration;
import java.util.Hashtable;

import vrml.eai.event.VrmlEvent;
import vrml.eai.event.VrmlEventListener;

/**
 * Delegate supporting event out advice for vrml.eai.field.EventOut
 */
public class EventOutSpeaker implements InvocationTarget, IVRMLEventCallback
{
	/**
	 * Keyed by the listener itself, so adding the same listener twice keeps a single entry and one
	 * removal drops it.
	 */
	private Hashtable listeners = new Hashtable();
	private EventOut eventOut;
	private boolean observing;
	/**
	 * Null means the snapshot must be rebuilt from the table on the next dispatch.
	 */
	private VrmlEventListener[] cachedListeners;

	public void addListener(VrmlEventListener listener)
	{
		synchronized(listeners)
		{
			listeners.put(listener, listener);
			cachedListeners = null;
		}
		// Runs outside the listeners lock; the observing flag makes every call after the first do
		// nothing.
		startObserving();
	}

	/*
	 * @see com.syrofen.cortona.vrml.eai.InvocationTarget#invoke(int, Object)
	 */
	public void invoke(int id, Object data)
	{
		notifyListeners(getListeners(), (VrmlEvent) data);
	}

	/*
	 * Return true when no listeners are registered
	 */
	public boolean hasNoAudience()
	{
		if (listeners.size() != 0)
		{
			return false;
		}
		return true;
	}

	/*
	 * Called when event is fired
	 * @param ctlField field that fires event
	 * @param userData user's data
	 * @param timestamp timestamp
	 */
	public void OnEvent(IFieldObject ctlField, final Variant userData, double timestamp)
	{
		// The event's source is the EventOut looked up for the field that fired, but its user data
		// comes from this speaker's own eventOut, not from the Variant the engine passes.
		EventOut fld = BaseField.getEventOut(ctlField, ((BrowserHolder) eventOut).getBrowser());
		final VrmlEvent event = new VrmlEvent((vrml.eai.field.BaseField) fld, timestamp, BaseField.getUserData(eventOut));
		// Queued rather than delivered here, so listeners run on the dispatcher thread and not
		// inside the engine's callback.
		InvocationQueue.defaultQueue().queueInvocation(this, 0, event);
	}

	/**
	 * Constructor
	 * @param eventOut the eventOut field
	 */
	public EventOutSpeaker(EventOut eventOut)
	{
		this.eventOut = eventOut;
	}

	/*
	 * Start observing field
	 */
	synchronized
	private void startObserving()
	{
		if (observing)
			return;

		eventOut.getPeer().Advise(this, new Variant());
		observing = true;
	}

	/*
	 * Stop observing field
	 */
	synchronized
	private void stopObserving()
	{
		if (!observing)
			return;

		// The flag is cleared before Unadvise, so even if unadvising throws, a later addListener
		// advises the peer again.
		observing = false;
		try
		{
			eventOut.getPeer().Unadvise(this);
		}
		catch(Throwable e)
		{
			//failures while unadvising are ignored
		}
	}

	private VrmlEventListener[] getListeners()
	{
		synchronized(listeners)
		{
			if (cachedListeners == null)
			{
				int count = listeners.size();
				if (count == 0)
				{
					return null;
				}
				else
				{
					VrmlEventListener[] result = new VrmlEventListener[count];
					// Values equal keys in this table, so elements() yields the same listeners as
					// keys().
					Enumeration enumeration = listeners.elements();
					for (int i = 0; i < count; ++i)
					{
						result[i] = (VrmlEventListener) enumeration.nextElement();
					}
					cachedListeners = result;
					return result;
				}
			}
			else
			{
				// The same array is returned to every dispatch until the listener set changes.
				return cachedListeners;
			}
		}
	}

	public void dispose()
	{
		stopObserving();
	}

	public void removeListener(VrmlEventListener listener)
	{
		synchronized(listeners)
		{
			listeners.remove(listener);
			cachedListeners = null;
		}
	}

	private void notifyListeners(VrmlEventListener[] listeners, VrmlEvent event)
	{
		if (listeners == null)
			return;
		int length = listeners.length;
		for (int i = 0; i < length; i++)
		{
			// Each listener's exception is caught, so one failing listener doesn't stop the rest
			// from getting the event.
			try
			{
				VrmlEventListener listener = listeners[i];
				listener.eventOutChanged(event);
			}
			catch(Exception e)
			{
				if (Profile.getDebug())
				{
					e.printStackTrace();
				}
			}
		}
	}
}
