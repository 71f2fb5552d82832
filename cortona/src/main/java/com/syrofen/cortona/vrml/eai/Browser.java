package com.syrofen.cortona.vrml.eai;

import com.ms.com.ComLib;
import com.ms.com.Variant;
import com.syrofen.cortona.Profile;
import com.syrofen.cortona.activex.IHTMLDocument2;
import com.syrofen.cortona.activex.IOleClientSite;
import com.syrofen.cortona.activex.IOleContainer;
import com.syrofen.cortona.activex.IOleObject;
import com.syrofen.cortona.automation.ICreateVrmlFromUrlCallback;
import com.syrofen.cortona.automation.IEngine;
import com.syrofen.cortona.automation.IFieldObject;
import com.syrofen.cortona.automation.IMFNodeObject;
import com.syrofen.cortona.automation.INodeObject;
import com.syrofen.cortona.automation.INodesCollection;
import com.syrofen.cortona.automation.IProtosCollection;
import com.syrofen.cortona.automation.IUpdateManager2;
import com.syrofen.cortona.control.CortonaProperty_BrowserName;
import com.syrofen.cortona.control.CortonaProperty_BrowserVersion;
import com.syrofen.cortona.control.IBrowser;
import com.syrofen.cortona.control.IBrowser4;
import com.syrofen.cortona.control.IBrowserListener;
import com.syrofen.cortona.control.ICortona;
import com.syrofen.cortona.control.IPropertyContainer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import vrml.eai.InvalidBrowserException;
import vrml.eai.InvalidNodeException;
import vrml.eai.event.BrowserEvent;
import vrml.eai.event.BrowserListener;
import vrml.eai.field.EventInMFNode;

/**
 * Wraps one ICortona control and its IBrowser4, and listens to the control for browser events.
 * Events reach registered BrowserListeners through the default InvocationQueue, so listeners run
 * on the dispatcher thread.
 */
public class Browser implements vrml.eai.Browser, IBrowserListener, InvocationTarget
{
	private ICortona control;
	private IBrowser4 browser;

	private Hashtable listeners = new Hashtable();

	/**
	 * browserChanged treats this event type as the end of the control and releases everything
	 * through onControlDestroyed.
	 */
	public static final int BROWSER_DESTROYED = 5;

	/**
	 * Controller class responsible for loading VRML nodes from URL
	 *
	 */
	class Loader implements ICreateVrmlFromUrlCallback, Runnable
	{
		private IEngine engine;
		private URL baseURL;
		private String[] urls;
		private EventInMFNode eventIn;

		private boolean requestComplete;
		private String url;
		private IMFNodeObject nodes;
		private IProtosCollection protos;
		private String message;

		Loader(String[] urls, vrml.eai.Node baseNode, String eventInName)
		{
			engine = getEngine();
			try
			{
				// On a malformed world URL, baseURL stays null, so only absolute entries in urls
				// can resolve.
				baseURL = new URL(getWorldURL());
			}
			catch (MalformedURLException mue)
			{
			}
			int length = urls.length;
			// Copied so that later changes to the caller's array do not reach the loading thread.
			this.urls = new String[length];
			System.arraycopy(urls, 0, this.urls, 0, length);
			// Looked up on the caller's thread, so an unknown field fails in createVrmlFromURL
			// itself. A field that is not an MFNode eventIn throws ClassCastException here.
			eventIn = (EventInMFNode) baseNode.getEventIn(eventInName);
		}

		/*
		 * @see com.syrofen.cortona.automation.ICreateVrmlFromUrlCallback#GetFlags(int[], int[])
		 */
		public void GetFlags(int[] rFlags, int[] rTimeOut)
		{
		}

		/*
		 * @see com.syrofen.cortona.automation.ICreateVrmlFromUrlCallback#Complete(String, IMFNodeObject, IProtosCollection, String)
		 */
		public synchronized void Complete(String url, IMFNodeObject nodes, IProtosCollection protos, String errmsg)
		{
			// Holds the same monitor as the wait block in run(), so the stored results and the
			// flag are visible there once notifyAll wakes it.
			this.url = url;
			this.nodes = nodes;
			this.protos = protos;
			this.message = errmsg;
			requestComplete = true;
			notifyAll();
		}

		public void Progress(int bytesWritten)
		{
		}

		public void run()
		{
			final int count = this.urls.length;
			int failCount = 0;
			urlLoop:
			for (int i = 0; count > i; i++)
			{
				URL url;
				try
				{
					url = new URL(this.baseURL, urls[i]);
				}
				catch(MalformedURLException mue)
				{
					failCount++;
					continue;
				}

				// Reset before each request. If Complete runs inside CreateVrmlFromUrl, the flag
				// is already true and the wait loop is skipped.
				requestComplete = false;
				try
				{
					engine.CreateVrmlFromUrl(url.toString(), this);
				}
				catch(Throwable e)
				{
					continue;
				}

				// wait for the Complete() callback
				synchronized (this)
				{
					while (!requestComplete)
					{
						try
						{
							wait();
						}
						catch (InterruptedException e)
						{
							// An interrupt abandons the remaining URLs and falls through to the
							// failure event.
							break urlLoop;
						}
					}
				}

				// A non-empty error message means this candidate failed; move to the next one.
				if (message != null && message.length() != 0)
				{
					continue;
				}

				eventIn.setValue(Node.getNodes(nodes, Browser.this));
				Browser.IUnknown_Release(engine);
				// Returning here skips the failure event below.
				return;
			}
			Browser.IUnknown_Release(engine);

			//CreateVrmlFromURL failed invoke corresponding Browser CreateVrmlFromURL event
			Browser.this.declareEvent(new BrowserEvent(Browser.this, 3));
		}
	}

	/**
	 * Uses the scene URL. When that is null or empty it falls back to the hosting document's URL,
	 * and returns "" when there is no document.
	 */
	private String doGetWorldURL()
	{
		String uri;

		uri = canonicalizeURL(getControl().getScene());
		if (uri == null || 1 > uri.length())
		{   
			//fall back to the URL of the hosting document
			IHTMLDocument2 document = getDocument();
			if(document == null)
			{
				return "";
			}
			uri = canonicalizeURL(document.getUrl());
			Browser.IUnknown_Release(document);
		}
		return uri;
	}

	/**
	 * Release IUnknown interface
	 * @param obj interface
	 */

	protected static void IUnknown_Release(Object obj)
	{
		if (obj != null)
		{
			ComLib.release(obj);
		}
	}

	/**
	 * Return ICortona control
	 * @return ICortona control
	 */
	synchronized
	public ICortona getControl()
	{
		// Null only after onControlDestroyed, so every call made after destruction throws
		// InvalidBrowserException.
		if (control == null)
		{
			throw new InvalidBrowserException();
		}
		return control;
	}

	/**
	 * Remove a listener for browser events.
	 * <p/>
	 * Removes a registered listener for a named node in the Browser.
	 * <p/>
	 *
	 * @param listener Browser event listener
	 */

	public void removeBrowserListener(BrowserListener listener)
	{
		// Listeners are keyed by themselves, so adding one twice registers it once. Removing an
		// unregistered listener does nothing.
		listeners.remove(listener);
	}

	/**
	 * Return the node with the given name
	 * @param name node name
	 * @return node object
	 */
	public vrml.eai.Node getNode(String name)
	{
		IEngine engine = getEngine();
		try
		{
			INodesCollection nodes = engine.getNodes();
			INodeObject node;
			try
			{
				node = nodes.getItem(new Variant(name));
			}
			catch (Throwable e)
			{
				// A failed lookup by name surfaces as InvalidNodeException, not as a COM error.
				throw new InvalidNodeException(e.toString());
			}
			return Node.getNode(node, this);
		}
		finally
		{
			IUnknown_Release(engine);
		}
	}

	/*
	 * @see com.syrofen.cortona.control.IBrowserListener#browserChanged(int)
	 */
	public void browserChanged(int nEventType)
	{
		// Dispatch errors are swallowed so that destroy handling below still runs. The event is
		// only queued, so listeners may see it after the control has been released.
		try
		{
			BrowserEvent event = new BrowserEvent(this, nEventType);
			declareEvent(event);
		}
		catch(Throwable e)
		{
		}

		if (BROWSER_DESTROYED == nEventType)
		{
			onControlDestroyed();
		}
	}

	/**
	 * Return IBrowser4 control
	 * @return IBrowser4 control
	 */
	synchronized
	public IBrowser4 getBrowser()
	{
		if (null == browser)
		{
			throw new InvalidBrowserException();
		}
		return browser;
	}

	/**
	 * Return the URL associated with the World currently in this Browser.
	 * <p/>
	 * If necessary, this is an absolute URL.
	 * (It is not an encoded <code>SFNode</code>.)
	 *
	 * @return base URL
	 */
	public String getWorldURL()
	{
		if (Profile.getDebug())
		{
			System.out.println("begin " + this.getClass().getName() + ".getWorldURL(" + ");");
		}
		String retVal = doGetWorldURL();
		if (Profile.getDebug())
		{
			System.out.println("end " + this.getClass().getName() + ".getWorldURL(" + "), returning " + retVal);
		}
		return retVal;
	}

	/**
	 * Get version of Cortona player
	 * @return the Cortona version
	 */
	public String getVersion()
	{
		IPropertyContainer control = (IPropertyContainer) getControl();

		Variant value = new Variant();
		control.getProperty(CortonaProperty_BrowserVersion.iid, value);
		return value.toString();
	}

	/**
	 * Load the url(s).
	 * <p/>
	 * A <code>null</code> array is passed to the Browser with a count of zero.
	 * <p/>
	 *
	 * @param url       URL to be loaded in the Browser
	 * @param parameter parameter string to be passed to Browser's url loading
	 * @see vrml.eai.Browser
	 */

	public void loadURL(String[] url, String[] parameter)
	{
		// A null array is passed with a count of zero.
		IBrowser browser = getBrowser();
		int nUrlCount = 0;
		if (url != null)
		{
			nUrlCount = url.length;
		}
		int nParmCount = 0;
		if (parameter != null)
		{
			nParmCount = parameter.length;
		}
		browser.LoadURL(url, nUrlCount, parameter, nParmCount);
	}

	public Browser(ICortona control)
	{
		this.control = control;
		browser = (IBrowser4) (this.control.getBrowser());
		// From here the control holds a reference to this object until onControlDestroyed removes
		// it.
		browser.addBrowserListener(this);
	}

	/**
	 * True for a drive-letter path such as "C:\a.wrl" or "C|/a.wrl".
	 */
	private static boolean is_dos_path(String uri)
	{
		if (null != uri && 2 <= uri.length())
		{
			char ch0 = uri.charAt(0);
			char ch1 = uri.charAt(1);
			if (Character.isLetter(ch0) && (':' == ch1 || '|' == ch1))
			{
				return true;
			}
		}
		return false;
	}

	private static String doCanonicalizeURL(String uri)
	{
		if (null == uri)
		{
			return null;
		}
		if (!is_dos_path(uri) && !is_unc_path(uri))
		{
			if (uri.startsWith("file:"))
			{
				int emptyCount = 0;
				for (int i = "file:".length(); uri.length() > i && '/' == uri.charAt(i); i++)
				{
					emptyCount++;
				}
				if (3 > emptyCount)
				{
					uri = "file:" + "///".substring(emptyCount) + uri.substring("file:".length());
				}
			}
		}
		else
		{
			uri = "file:" + "///" + uri;
		}
		return uri;
	}

	/* add 'file:///' prefix if not presented*/
	/* add 'file:///' prefix to local path addresses (i.e., DOS and UNC)*/
	private String canonicalizeURL(String url)
	{
		if (Profile.getDebug())
		{
			System.out.println("begin " + this.getClass().getName() + ".canonicalizeURL(" + url + ");");
		}
		String retVal = doCanonicalizeURL(url);
		if (Profile.getDebug())
		{
			System.out.println("end " + this.getClass().getName() + ".canonicalizeURL(" + "), returning " + retVal);
		}
		return retVal;
	}

	/**
	 * End a transaction with the Browser.
	 * <p/>
	 * Commits the changes made since the matching <code>beginUpdate()</code>.
	 * <p/>
	 *
	 * @throws InvalidBrowserException if the browser is no longer valid.
	 */
	public void endUpdate()
	{
		// Each call takes a fresh engine through getEngine and releases it when done.
		IUpdateManager2 updateManager = getUpdateManager();
		try
		{
			updateManager.endUpdate2();
		}
		finally
		{
			Browser.IUnknown_Release(updateManager);
		}
	}

	/**
	 * Return the current speed of this Browser.
	 *
	 * @return current speed
	 * @see vrml.eai.Browser
	 */

	public float getCurrentSpeed()
	{
		IBrowser browser = getBrowser();
		return browser.GetCurrentSpeed();
	}

	/*
	 * Begins a possibly nested series of changes.
	 */
	public void beginNestedUpdate()
	{
		IUpdateManager2 updateManager = getUpdateManager();
		try
		{
			updateManager.beginUpdate();
		}
		finally
		{
			Browser.IUnknown_Release(updateManager);
		}
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof Browser))
			return false;

		Browser br = (Browser) obj;
		// Compares COM identity, so two wrappers around the same control are equal.
		return ComLib.isEqualUnknown(control, br.control);
	}

	public int hashCode()
	{
		// The control's own hash, as BrowserFactory keys its table by the control.
		return control == null ? 0 : control.hashCode();
	}

	/*
	 * Get ready state of the control
	 */
	public int getReadyState()
	{
		ICortona ctrl = getControl();
		return ctrl.getReadyState();
	}

	public String getName()
	{
		IPropertyContainer control = (IPropertyContainer) getControl();

		Variant value = new Variant();
		control.getProperty(CortonaProperty_BrowserName.iid, value);
		return value.toString();
	}

	/**
	 * Load file(s) from a URL, create and return the corresponding VRML structures into
	 * the specified field of the referenced <code>vrml.eai.Node</code>. 
	 * <p/>
	 *
	 * @param urlList       a list of candidate URLs
	 * @param referenceNode a reference node for relative URL lookup
	 * @param eventInName   the name of the field of type MFNode in the referenceNode to set with the
	 *                      created root nodes
	 */
	public void createVrmlFromURL(String[] urlList, vrml.eai.Node referenceNode, String eventInName)
	{
		// Returns at once. The nodes are set on the eventIn from the loader thread; failure is
		// reported as browser event 3.
		Loader loader = new Loader(urlList, referenceNode, eventInName);
		Thread thread = new Thread(loader);
		thread.start();
	}

	public IFieldObject createField(String type)
	{
		IEngine engine = getEngine();
		final IFieldObject field = engine.CreateField(type);
		Browser.IUnknown_Release(engine);
		return field;
	}

	public void replaceWorld(vrml.eai.Node[] nodes)
	{
		// Event 2 is declared before the scene changes and event 1 after. The old root nodes are
		// cleared before the new ones are converted, so an invalid node raises
		// IllegalArgumentException with the old roots already gone.
		declareEvent(new BrowserEvent(this, 2));
		IEngine engine = getEngine();
		try
		{
			INodesCollection scene = engine.getRootNodes();
			scene.Clear();
			try
			{
				Node.getPeers(nodes, scene);
			}
			catch(InvalidNodeException e)
			{
				throw new IllegalArgumentException(e.toString());
			}

			declareEvent(new BrowserEvent(this, 1));
		}
		finally
		{
			Browser.IUnknown_Release(engine);
		}
	}

	public void setDescription(String descr)
	{
		IBrowser browser = getBrowser();
		browser.SetDescription(descr);
	}

	public void invoke(int selector, Object argument)
	{
		// Runs on the dispatcher thread. Listeners are snapshotted when the event is dispatched,
		// not when it is queued. Selector 1, queued by dispose, clears them.
		if (selector == 1)
		{
			listeners.clear();
			return;
		}
		notifyListeners(getListeners(), (BrowserEvent) argument);
	}

	public void addRoute(vrml.eai.Node fromNode,
	                     String fromEventOutId,
	                     vrml.eai.Node toNode,
	                     String toEventInId)
	{
		IEngine engine = getEngine();
		try
		{
			// trigger possible invalid event exceptions
			fromNode.getEventOut(fromEventOutId);
			toNode.getEventIn(toEventInId);

			engine.AddRoute(Node.getPeer(fromNode),
					fromEventOutId,
					Node.getPeer(toNode),
					toEventInId);
		}
		finally
		{
			Browser.IUnknown_Release(engine);
		}
	}

	public void deleteRoute(vrml.eai.Node fromNode,
	                        String fromEventOutId,
	                        vrml.eai.Node toNode,
	                        String toEventInId)
	{
		IEngine engine = getEngine();
		try
		{
			// trigger possible invalid event exceptions
			fromNode.getEventOut(fromEventOutId);
			toNode.getEventIn(toEventInId);
			engine.RemoveRoute(Node.getPeer(fromNode),
					fromEventOutId,
					Node.getPeer(toNode),
					toEventInId);
		}
		finally
		{
			Browser.IUnknown_Release(engine);
		}
	}

	/**
	 * Begin a transaction with the Browser.
	 * <p/>
	 * Changes made until the matching <code>endUpdate()</code> are committed together.
	 * <p/>
	 *
	 * @throws InvalidBrowserException if the browser is no longer valid.
	 */
	public void beginUpdate()
	{
		IUpdateManager2 updateManager = getUpdateManager();
		try
		{
			updateManager.beginUpdate2();
		}
		finally
		{
			Browser.IUnknown_Release(updateManager);
		}
	}

	public IHTMLDocument2 getDocument()
	{
		try
		{
			// Walks control, then client site, then container, releasing the client site once it
			// is used; the control is this browser's own reference and stays. Any failure, such as
			// having no client site, gives null.
			IOleObject oleObject = (IOleObject) getControl();
			IOleClientSite[] rppsite = new IOleClientSite[1];
			oleObject.GetClientSite(rppsite);
			oleObject = null;

			IOleClientSite ppsite = rppsite[0];
			IOleContainer[] rppcont = new IOleContainer[1];
			ppsite.GetContainer(rppcont);
			Browser.IUnknown_Release(ppsite);
			ppsite = null;

			return (IHTMLDocument2) (rppcont[0]);
		}
		catch(Throwable e)
		{
			return null;
		}
	}

	void declareEvent(BrowserEvent event)
	{
		if (Profile.getDebug())
		{
			System.out.println(this.getClass().getName() + ".declareEvent(" + event + ");");
		}
		// Queued, never delivered inline, so listener code never runs on the caller's thread.
		InvocationQueue.defaultQueue().queueInvocation(this, 0, event);
	}

	synchronized
	public IEngine getEngine()
	{
		ICortona control = getControl();
		try
		{
			IEngine engine = (IEngine) (control.getEngine());
			// Every engine handed out has auto refresh off and transacted mode on. The caller owns
			// the reference and must release it.
			engine.setAutoRefresh(0);
			IUpdateManager2 pUpdateManager2 = (IUpdateManager2) engine;
			pUpdateManager2.setTransactedMode(1);
			return engine;
		}
		catch(Throwable e)
		{
			throw new InvalidBrowserException(e.toString());
		}
	}

	public void addBrowserListener(BrowserListener listener)
	{
		listeners.put(listener, listener);
	}

	/*
	 * Performs cleanup when component has been destroyed on the Cortona side to prevent memory leaks
	 */
	synchronized
	protected void onControlDestroyed()
	{
		// Fields are nulled after release so that getControl and getBrowser throw from now on. The
		// listener is removed before the browser is released.
		BrowserFactory.removeBrowser(control);

		if (browser != null)
		{
			browser.removeBrowserListener(this);
			IUnknown_Release(browser);
			browser = null;
		}

		IUnknown_Release(control);
		control = null;

		System.gc();
		System.runFinalization();
	}

	private static boolean is_unc_path(String uri)
	{
		if (null != uri && uri.startsWith("\\\\"))
		{
			return true;
		}
		return false;
	}

	/**
	 * Create VRML nodes from the input VRML fragment, and return the
	 * corresponding VRML structures.
	 *
	 * @param fragment the input VRML fragment defining nodes.
	 * @return a sequence of <code>vrml.eai.Node</code> types defined by the input.
	 */
	public vrml.eai.Node[] createVrmlFromString(String fragment)
	{
		IEngine engine = getEngine();
		try
		{
			return Node.getNodes(engine.CreateVrmlFromString(fragment), this);
		}
		finally
		{
			Browser.IUnknown_Release(engine);
		}
	}

	/*
	 * Return the update manager of the engine
	 */
	synchronized
	public IUpdateManager2 getUpdateManager()
	{
		IEngine engine = getEngine();
		try
		{
			return (IUpdateManager2) engine;
		}
		catch(Exception e)
		{
			throw new InvalidBrowserException(e.toString());
		}
	}

	/*
	 * Getting listeners array for event dispatching
	 */
	private BrowserListener[] getListeners()
	{
		// Snapshot taken under the table's lock so that dispatch iterates a stable array. Returns
		// null when no listeners are registered.
		synchronized(listeners)
		{
			int count = listeners.size();
			if (count != 0)
			{
				BrowserListener[] result = new BrowserListener[count];
				Enumeration enumeration = listeners.keys();
				for (int i = 0; i < count; ++i)
				{
					result[i] = (BrowserListener) enumeration.nextElement();
				}
				return result;
			}
			else
			{
				return null;
			}
		}
	}

	protected void finalize()
	{
		dispose();
	}

	synchronized
	public void dispose()
	{
		// After the first dispose both fields are null, so a second call throws. When finalize
		// triggers that throw, the finalizer ignores it.
		if(browser == null || control == null)
		{
			throw new InvalidBrowserException();
		}

		declareEvent(new BrowserEvent(this, 2));
		// Cleared on the dispatcher thread once event 2 has reached the listeners.
		InvocationQueue.defaultQueue().queueInvocation(this, 1, null);
		// Must run before onControlDestroyed, because it needs the live control.
		endUpdate();
		onControlDestroyed();
	}

	private void notifyListeners(BrowserListener[] listeners, BrowserEvent event)
	{
		if (listeners == null)
		{
			return;
		}

		int length = listeners.length;
		for (int i = 0; i < length; i++)
		{
			// A failing listener does not stop the rest from being notified.
			try
			{
				listeners[i].browserChanged(event);
			}
			catch (Exception e)
			{
				if (Profile.getDebug())
				{
					e.printStackTrace();
				}
			}
		}
	}

	/*
	 * Return current frame rate
	 */
	public float getCurrentFrameRate()
	{
		IBrowser browser = getBrowser();
		return browser.GetCurrentFrameRate();
	}

	/**
	 * End a possibly nested series of changes.
	 */
	public void endNestedUpdate()
	{
		IUpdateManager2 updateManager = getUpdateManager();
		try
		{
			updateManager.endUpdate();
		}
		finally
		{
			Browser.IUnknown_Release(updateManager);
		}
	}

	/*
	 * Return last event of the browser
	 * @return last event
	 */
	public int getLastEvent()
	{
		return getBrowser().GetLastEvent();
	}
}
