/*
 * Runs a loaded VRML Script class on its own thread inside a new thread group attached to the root
 * group. Once built, LoadClass loads the class and calls onLoadingCompleted, which creates the
 * Script, passes the native engine its outcome and, on success, starts the thread. The engine then
 * posts initialize, event and shutdown jobs through putJob into one job slot. The run loop waits
 * in getJob, runs the job in processJob, clears the slot and signals the engine. Each initialized
 * script is also kept in a static list that all threads share.
 */
package com.valneria.plywood;

import com.valneria.plywood.request.LoadClass;
import com.valneria.plywood.request.LoadClassClient;

import java.util.Vector;

import netscape.security.PrivilegeManager;

import vrml.Event;
import vrml.node.Script;

public class ScriptThread extends Thread implements LoadClassClient {

    private static final int PG_JOB_NOTHING = 0;
    private static final int PG_JOB_INITIALIZE = 1;
    private static final int PG_JOB_SHUTDOWN = 2;
    private static final int PG_JOB_PROCESSEVENTS = 3;

	/**
	 * Only non-null while a class load is pending; both completion and cancellation set it back to
	 * null.
	 */
	private LoadClass m_loader				= null;
	private int m_nScriptEnginePointer	= 0;
	
	/**
	 * Single job slot read by run(); PG_JOB_NOTHING means the thread is idle and waiting.
	 */
	private int     m_nJobType	= PG_JOB_NOTHING;
    private Object m_JobParameter = null;

    private Script m_script  		= null;

    private ThreadGroup m_parentTG = null;

    // initialized scripts
    private static Vector/*<Script>*/ scripts = new Vector();

    private String baseURL;
    
    public native int getScriptNodeHandle();
    
    public Script getScript() {
      return m_script;
    }

    /**
     * On success the thread starts only after the script has its base URL and node handle. A null
     * class skips creation and passes errorMessage on. If creation fails, the Throwable text is
     * sent instead and the method returns early.
     */
    public void onLoadingCompleted(Class classLoaded,
                                   String errorMessage)
    {
       try{
         if(classLoaded != null){
           m_script = (Script)classLoaded.newInstance();
           m_script.setBaseURL(getBaseURL());
           m_script.setHandle(getScriptNodeHandle());
           start();
         }
       }catch(Throwable t){
         System.out.println(t.toString());
         t.printStackTrace(System.err);
         m_loader = null;
         notifyEngineLoadingCompleted(t.toString());
         return;
       }
       m_loader = null;
       notifyEngineLoadingCompleted(errorMessage);
	}
    
    public void stopLoading() {
        // The field is read once, so the null check and the cancel call use the same loader.
        LoadClass loader = m_loader;
        if (loader != null) {
        	loader.cancelLoading();
        	m_loader = null;
        } 
    }
	
	private ScriptThread(ThreadGroup parentTG, String className, int nPointer)
	{
		super(parentTG, "Script Thread"); 

        // The class name itself is stored as this thread's base URL.
        setBaseURL(className);	        
				
   		m_parentTG 			  = parentTG;
        m_nScriptEnginePointer = nPointer; 	
   		m_loader 			  = new LoadClass(className, this);
	}

	public static ScriptThread createNewScriptThread(String className,
                                                     int nPointer)
    {
       //Figure the root ThreadGroup
       ThreadGroup root = Thread.currentThread().getThreadGroup();
       // Climbs parents until the group whose parent is null, e.g. main to system.
       while(root.getParent() != null){
         root = root.getParent();
       }

       try{
         PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");
       }catch(Throwable t){}
       ThreadGroup tg = new ThreadGroup(root, "Script ThreadGroup");

       return new ScriptThread(tg, className, nPointer);
    }
	
	public void shutDownScript()
	{
		putJob(PG_JOB_SHUTDOWN, null);
	} 

    /**
     * Overwrites any job not yet taken, so a second call before processJob runs replaces the
     * first.
     */
    private synchronized void putJob(int jobType, Object jobParameter)
    {
		m_nJobType 		= jobType;
		m_JobParameter	= jobParameter;
		notify();
    }

    private synchronized void getJob()
    {
        // Looping re-checks the slot after each wakeup. An interrupt is only logged, and waiting
        // goes on.
        while(m_nJobType == PG_JOB_NOTHING)
		{
			try 
			{
				wait();
			} 
			catch (InterruptedException ex) 
			{
			    System.out.println("ScriptThread.getJob() failed: " + ex.toString());
			    ex.printStackTrace(System.err);
			}
		}
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void processEventsScript(String[] events, 
    								double[] ts, 
    								int[] ids)
    {
    	try 
    	{
            putJob(PG_JOB_PROCESSEVENTS, 
            	Event.createEventArray(events, 
            		ts, 
            		ids, 
            		getBaseURL()));
    	} 
    	catch (Exception e) 
    	{
            System.out.println(e.toString());
            e.printStackTrace(System.err);
    	}
    }

    public void initializeScript()
    {
        putJob(PG_JOB_INITIALIZE, null);
    }

    private void processJob()
    {
		try 
		{
			switch(m_nJobType)
	        {
			// Initialize the script.
			case PG_JOB_INITIALIZE:
				// Registered before initialize() runs, so it stays listed even if initialize
				// throws.
				scripts.addElement(m_script);
				
				try {
                	m_script.initialize();
                } 
                catch (Throwable ex) 
                {
                	System.err.println("Script.initialize() failed: " + ex);
                	ex.printStackTrace(System.err);
                }
		    	break;
		   
			// Shutdown script.
		    case PG_JOB_SHUTDOWN:
                try {
                	m_script.shutdown();
                }
                catch (Throwable ex) 
                {
                	System.err.println("Script.shutdown() failed: " + ex);
                	ex.printStackTrace(System.err);
                }
                scripts.removeElement(m_script);
	    		break;
		    		
			// Let the script process its events.
		    case PG_JOB_PROCESSEVENTS:
                // The array comes from processEventsScript; events.length is passed as the event
                // count.
                Event events[] = (Event[])m_JobParameter;
                try 
                {
					m_script.processEvents(events.length, events);
					try 
					{
                    	// Runs only when processEvents returned without throwing.
                    	m_script.eventsProcessed();
                    }
                    catch (Throwable ex) 
                    {
                    	System.err.println("Script.eventsProcessed() failed: " + ex);
                    	ex.printStackTrace(System.err);
                    }
                }
                catch (Throwable ex) 
                {
                	System.err.println("Script.processEvents() failed: " + ex);
                	ex.printStackTrace(System.err);
                }
		    	break;
	        }
		} 
	    catch (Throwable e) 
		{
	    	System.out.println("ScriptThread.processJob() failed: " + e);
	    	e.printStackTrace(System.err);
		}
	
		// The slot is reset after each job, even a failed one, before the engine is told the job
		// is done.
		m_nJobType 		= PG_JOB_NOTHING;
		m_JobParameter	= null;
		        
		notifyInternalEvent();
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }
    
    public void stopThreads()
    {
        try 
        {
        	try{
        	  PrivilegeManager.enablePrivilege("UniversalThreadGroupAccess");
        	}catch(Throwable t){}
    		// Stops every thread in this script's group, including this one.
    		m_parentTG.stop();
        }
        catch(Throwable t) 
        {
           System.out.println(t.toString());
           t.printStackTrace(System.err);
        }
    }
    
    private native void notifyInternalEvent();
    private native void notifyEngineLoadingCompleted(String result);
    
    public void run() 
    {
    	try
    	{
		    	while(true) 
			    {
			       getJob();
			       processJob();
			    }
    	
    	}
    	catch(ThreadDeath t) {
    		// Rethrown so that the ThreadDeath raised when stopThreads stops the group can end the
    		// thread; any other Throwable ends the loop after logging.
    		throw t;
    	}
    	catch(Throwable t) 
    	{
    		System.err.println("ScriptThread.run() failed: " + t.toString());
    		t.printStackTrace(System.err);
    	}
    }
    
    /**
     * Returns the first registered script, or null when none are initialized.
     */
    public static Script getRandomScript() {
        synchronized(scripts) {
        if(scripts.size() > 0)
    	  return (Script) scripts.elementAt(0);
        else
          return null;
        }
    }
}
