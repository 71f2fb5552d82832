package com.valneria.plywood;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import netscape.javascript.JSObject;
import netscape.plugin.Plugin;
import netscape.security.PrivilegeManager;

/**
 * Wrapper for the Browser interface of the External Authoring Interface.
 */
public class Browser extends Plugin{
   /**
    * Set this to true/false when processing beginUpdate()/endUpdate()
    */
    private boolean transactions[] = new boolean[1];

    /** * Native engine dynamic library*/
    private static final DynamicLibrary engine_dll = new DynamicLibrary("{060990E0-1AF0-11D2-BC8B-00A0C9B61C54}");

    /** * Load NpCortona dynamic library*/
    private static final DynamicLibrary npcortona_dll = new DynamicLibrary("npcortona");

    /**
     * The Browser instance is not initialized
     */
    public static final int BROWSER_NOT_INITIALIZED = 0;
    
    /**
     * The event after the initialization of a Browser instance
     */
    public static final int BROWSER_INITIALIZED = 1;
    
    /**
     * The event after the shutdown of a Browser instance
     */
    public static final int BROWSER_SHUTDOWN = 2;
    /**
     * URL error event
     */
    public static final int BROWSER_URL_ERROR = 3;
    /**
     * Connection error event
     */
    public static final int BROWSER_CONNECTION_ERROR = 4;

    /**
     * Listeners are only ever added. They are notified in the order they were added.
     */
    private Vector m_listeners;
    /**
     * Stays null until init() runs, and while it is null no JavaScript handler is called.
     */
    private String m_embedName;

    /**
     * Create an EAI Browser object wrapper
     */
    public Browser() {
      m_listeners = new Vector();
    }

    public native String getRendererName();
    public native void setRendererName(String name);

    /**
     * Print a trace message.
     *
     * @param message trace message to be printed
     */
    public native void trace(String message);

    /**
     * Retrieves a boolean indicating whether or not the rendering time
     * is shown.
     */
    public native boolean getShowRenderingTime();
    public native void setShowRenderingTime(boolean showRenderingTime);

    /**
     * Set the collider flag
     *
     * @param collder true enables collisions, false disables them
     */
    public native void setCollder(boolean collder);

      public native boolean getShowLogo();
      public native void setShowLogo(boolean enable);

    /**
     * Returns the version of the currently running browser.
     *
     * @return The version
     */
    public String getVersion() {
      checkState();
      
      return getVersion0();
    }

    public native void uiaction(String action);
    public native void focus();

    private native String getWorldURL0();

    private native void loadURL0(String stringArray[],
                                 String parameterArray[]);
    
    /**
     * Get Speed in navigation.
     *
     * @return the current speed
     */
    public float getCurrentSpeed(){
      checkState();
      
      return getCurrentSpeed0();
    }

    private native String getVersion0();

    public native boolean getHeadlight();
    public native void setHeadlight(boolean enabled);

    public MemFile2 createMemFile2(){
      checkState();

      return createMemFile20();
    }

    private native void endUpdate0();

    private native Scene getScene0();

    public Field createField(int id, int touch){
      checkState();

      return createField0(id, touch);
    }

    private native float getCurrentSpeed0();

    public native boolean getContextMenu();
    public native void setContextMenu(boolean enabled);

    public void addRoute(Node node1, String node1EventOut,
                         Node node2, String node2EventIn){
      checkState();

      addRoute0(node1, node1EventOut, node2, node2EventIn);
    }

    /**
     * Creates one or more nodes from a VRML String
     *
     * @param vrmlStr The String to convert.
     * @return An array of the root nodes, or null if vrmlStr is null.
     * @exception PlywoodException If there is a problem with processing the string
     */
    public Node[] load_VRML_from_string(String vrmlStr)
      throws PlywoodException{
      // A null string gives null, not an exception and not an empty array.
      if(vrmlStr == null){
        return null;
      }
      
      // getBaseURL throws an unchecked exception when the world URL is not an absolute URL, so
      // this method can fail even for valid VRML.
      URL baseURL = getBaseURL();
      VRMLFile file = createVRMLFile();
      file.setBaseURL(baseURL);

      // The text is given a VRML header if it has none, then rewound so the parser reads from the
      // start.
      MemFile2 memfile = string2memfile(vrmlStr);
      file.read(memfile);

      int nodeCount = file.getNodeCount();
      Node nodes[] = new Node[nodeCount];

      // Filling from the end still stores root node i at index i, so the order matches the file.
      for(int i = nodeCount - 1; i >= 0; i--){
        nodes[i] = file.getNode(i);
      }

      return nodes;
    }

    public void beginUpdate() {
        checkState();
        
	// A single flag rather than a counter, so nested beginUpdate calls are not counted: only the
	// first one reaches the native side, and the first endUpdate commits everything. The array is
	// the lock because the flag is checked and set as one atomic step.
	synchronized (transactions) {
	    if(transactions[0]) return;
	    transactions[0] = true;
	}

	beginUpdate0();
     }
  
    public void deleteRoute(Node node1, String node1EventOut,
                            Node node2, String node2EventIn){
      checkState();

      deleteRoute0(node1, node1EventOut, node2, node2EventIn);
    }

    /**
     * Load a new scene.
     *
     * @param scene the new world scene
     */
    public native void loadScene(String scene);

    /**
     * Release all resources held by this Browser.
     *
     */
    public void destroy(){
      // The native instance is unregistered before the plugin is torn down.
      unregisterInstance();
      super.destroy();
    }
    
    public void addBrowserListener(BrowserListener l) { 
      m_listeners.addElement(l); 
    }
    
    public native long getRendererHints();
    public native void setRendererHints(long hints);
    public native long getSupportedRendererHints();

    private native double createTimeStamp0();

    private native VRMLFile createVRMLFile0();

    /**
     * Copies until end of stream and always closes both streams, including the caller's, even when
     * reading or writing fails. The output is closed before the input.
     */
    public static void copy(InputStream is, OutputStream os)
      throws IOException{
      InputStream bis = new BufferedInputStream(is);
      try{
        OutputStream bos = new BufferedOutputStream(os);
        try{
          byte buf[] = new byte[512];
          for(;;){
            int n;
            if((n = bis.read(buf, 0, buf.length)) < 0){
              break;
            }
            bos.write(buf, 0, n);
          }
        }finally{
          bos.close();
        }
      }finally{
        bis.close();
      }
    }

    /**
     * Loads the VRML file at the given URL and returns its root nodes.
     *
     * @param baseURL the URL the given url is resolved against
     * @param url the URL of the file to load
     * @return An array of the root nodes.
     */
    public Node[] load_VRML_from_url(URL baseURL, String url)
      throws MalformedURLException , IOException{
      // A relative url is resolved against baseURL. An absolute url ignores baseURL.
      URL xurl = new URL(baseURL, url);
      URL cwd = new URL(xurl, "./");

      //read the URL contents into a memfile
      MemFile2 memfile = createMemFile2();

      OutputStream os = memfile.getOutputStream();

      try{
        try{
          // Any failure to get the privilege is ignored, so the load is still tried; openStream
          // then throws if access is denied.
          PrivilegeManager.enablePrivilege("UniversalConnect");
        }catch(Throwable t){}
        InputStream is = xurl.openStream();
        try{
          copy(is, os);
        }finally{
          is.close();
        }
      }finally{
        // The memfile stream is closed before the memfile is rewound and parsed.
        os.close();
      }

      // parse
      memfile.setPosition(0);

      VRMLFile vrmlFile = createVRMLFile();
      vrmlFile.setBaseURL(cwd);

      vrmlFile.read(memfile);

      return vrmlFile.getNodes();
    }

    /**
     * Get the current world URL
     *
     * @return The URL for the current world
     */
    public String getWorldURL() {
      checkState();
      
      return getWorldURL0();
    }
    
    public void loadURL(String stringArray[],
                        String parameterArray[]){
      checkState();

      loadURL0(stringArray, parameterArray);
    }
    
    private native void unregisterInstance();

    public Scene getScene() {
      checkState();
      
      return getScene0();
    }


    /**
     * Commit series of changes
     */
    public void endUpdate() {	
        checkState();

	synchronized (transactions) {
	    // An endUpdate with no open update does nothing, so unmatched calls never reach
	    // endUpdate0.
	    if(!transactions[0]) return;
	    transactions[0] = false;
	}
	
	endUpdate0();
    }
  
    public void checkState(){
    }
    
    public native boolean getLoadDroppedScene();
    public native boolean getShowFps();
    public native void setShowFps(boolean showFps);
    public native void setLoadDroppedScene(boolean loadEnabled);

    public double createTimeStamp(){
      checkState();

      return createTimeStamp0();
    }

    public VRMLFile createVRMLFile(){
      checkState();

      return createVRMLFile0();
    }

    public String getName(){
      checkState();

      return getName0();
    }
    
    public native String getEmbedName();
    public native boolean getShowHiddenViewpoints();
    public native void setShowHiddenViewpoints(boolean show);

    private native Field createField0(int id, int touch);
    
    public native boolean getCollider();

    public void setDescription(String description){
      checkState();
      
      setDescription0(description);
    }
    
    public native long getSupportedRendererOptimization();
    public native void setRendererOptimization(long optimization);
    public native long getRendererOptimization();

	/**
	 * Notifies all listeners of a browser event and calls the matching
	 * JavaScript handler of the embedding page.
	 */
	public void fireOnBrowserChanged(int eventId) {
	 	// Listeners run first, on the calling thread. If one of them throws, the remaining
	 	// listeners and the page handler are skipped.
	 	Enumeration _enum = m_listeners.elements();
	 	while (_enum.hasMoreElements())
			((BrowserListener)_enum.nextElement()).onBrowserChanged(eventId);

		// Mapping: INITIALIZED calls name_onSceneLoaded(true), CONNECTION_ERROR calls
		// name_onSceneLoaded(false), SHUTDOWN calls name_onSceneUnloaded(). URL_ERROR and any
		// other id reach listeners only.
		switch(eventId) {	
		case BROWSER_INITIALIZED:
			if(m_embedName != null) {
	  			jseval(m_embedName + "_onSceneLoaded(true)");
		    }
			return;
		case BROWSER_SHUTDOWN:
			if(m_embedName != null) {
	  			jseval(m_embedName + "_onSceneUnloaded()");
		    }
			return;
		case BROWSER_CONNECTION_ERROR:
			if(m_embedName != null) {
	  			jseval(m_embedName + "_onSceneLoaded(false)");
		    }
			return;
		case BROWSER_NOT_INITIALIZED:
		case BROWSER_URL_ERROR:
		default:
			return;
		}	
	}

	private native void setDescription0(String description);
    
    public native short getTravelSpeed();
    public native void setTravelSpeed(short speed);
    
    private native void addRoute0(Node node1, String node1Field,
                                  Node node2, String node2Field);
    
    public native short getCpuLoading();
    public native void setCpuLoading(short cpu);
    
    public native void unref(int dxptr);
    
    public native boolean getNavigationBar();
    public native void setNavigationBar(boolean showNavigationBar);

    public URL getBaseURL(){
      try{
        return new URL(getWorldURL());
      }catch(MalformedURLException e){
        // The checked exception is turned into an unchecked one, with only its message kept.
        throw new RuntimeException(e.toString());
      }
    }

    private native String registerInstance();

    public native boolean getWaitForAllResources();
    public native void setWaitForAllResources(boolean waitForAllResources);
    
    public native void showPreferences();

    public float getCurrentFrameRate(){
      checkState();
      
      return getCurrentFrameRate0();
    }
    
    private native void beginUpdate0();

    private native void deleteRoute0(Node node1, String node1Field,
                                     Node node2, String node2Field);
    
    private MemFile2 string2memfile(String s) {
      if(s == null){
        return null;
      }

      // Create a memfile and write the VRML text to the file
      MemFile2 memfile = createMemFile2();
      try{
        OutputStream os = memfile.getOutputStream();

        OutputStreamWriter wr = new OutputStreamWriter(os, "UTF8");

        // The check needs the trailing space, so text starting with "#VRML" and no space still
        // gets a second header.
        if (!s.startsWith("#VRML ")) {
          wr.write("#VRML V2.0 utf8\n");
        }

        wr.write(s, 0, s.length());

        // Closing the writer flushes the encoded bytes; this must happen before the rewind.
        wr.close();
        os.close();
      }catch(IOException e){
        throw new RuntimeException(e.toString());
      }

      // rewind for reading
      memfile.setPosition(0);

      return memfile;
    }
    
    public native String getMask();
    
    /**
     * Initializes the plugin
    */
    public void init(){
        super.init();
        // The instance must be registered before the embed name is read, and the name must be set
        // before the replay, or the replayed event would skip the page handler.
        registerInstance();
        m_embedName = getEmbedName();

      int s = getLastBrowserEvent();

      if(s != Browser.BROWSER_NOT_INITIALIZED){
        // replay the event that occurred before initialization finished
        fireOnBrowserChanged(s);
      }
    }

    /**
     * Set the mask string.
     */
    public native void setMask(String mask);
    public native short getMuteSound();
    public native void setMuteSound(short muteSound);
    
    /**
     * Get the name of the current world
     *
     * @return The name of the current world
     */
    private native String getName0();
    /**
     * Evaluates the script in the page document. A missing window or document, or any exception,
     * is silently ignored.
     */
    private void jseval(String toeval) {
		try {
	  		JSObject browser = getWindow();
	  		if(browser == null) return;
	  		JSObject doc = (JSObject)browser.getMember("document");
	  		if(doc == null) return;
	  		doc.eval(toeval);
	  	}
		catch(Exception e) {
		}
	}
	public native String getSceneURL();
	public native int getLastBrowserEvent();
	
    /**
     * Background loader. It tries the urls in order and sends the first one that loads to the
     * observer as a field value. If none loads, it sends null.
     */
    static class Loader extends Thread{
      final Browser owner;
      final URL baseURL;
      final String urls[];
      final EventObserver observer;

      Loader(Browser browser, URL baseURL, String urls[],
               EventObserver o) {
        owner = browser;
        // Only urls and the observer are checked. A null baseURL works only for absolute urls.
        if(urls == null || o == null){
          throw new IllegalArgumentException();
        }
        this.baseURL = baseURL;
        this.urls = urls;
        this.observer = o;
      }

      @Override
      public final void run(){
        try{
          for(int i = 0; urls.length > i; ++i){
            Node nodes[];
            try{
              nodes = owner.load_VRML_from_url(baseURL, urls[i]);
            }catch(Throwable t){
              // try the next url
              continue;
            }

            // If creating or delivering the field throws, the outer catch falls through, and the
            // observer also receives a null event.
            MFNode mfnode = (MFNode)owner.createField(0, 220);
            mfnode.setValue(nodes);
            observer.processEvent(mfnode, owner.createTimeStamp());
            return;
          }
        }catch(Throwable t){
        }
        observer.processEvent(null, owner.createTimeStamp());
      }
    }
    
    /**
     * Returns at once; loading happens on a new thread. The base URL is taken on the calling
     * thread, and a null urls array fails here with IllegalArgumentException.
     */
    public void load_VRML_from_urls(String urls[], Node node,
                                    String toNode){
      URL baseURL = getBaseURL();

      try{
        PrivilegeManager.enablePrivilege("UniversalThreadAccess");
      }catch(Throwable t){}
      Loader req = new Loader(this, baseURL, urls,
                                  node.getEventIn(toNode));
      req.start();
    }
	
    public native short getNavigationMode();
    public native void setNavigationMode(short navigationMode);
    public native short getViewpointTransitionMode();
    public native void setViewpointTransitionMode(short viewpointTransitionMode);
    private native float getCurrentFrameRate0();

    private native MemFile2 createMemFile20();

    public native short getConsoleMode();
    public native void setConsoleMode(short consoleMode);
}
