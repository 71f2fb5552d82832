/*
 * Drives ScriptThread against the native library and the ScriptEngine class. Each test builds a
 * script thread from a class URL and waits for the engine notice that loading finished. It then
 * queues initialize, processEvents and shutdown jobs and checks what the script wrote into calls.
 * Notices arrive in ScriptEngine.told in order, and told() takes exactly one, so every job needs
 * one matching told call or later assertions read the wrong entry. The calls list is shared by all
 * tests and by script classes defined again in another loader, so tests clear it after loading and
 * before the first job.
 */
package com.valneria.plywood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import standin.npcortona.ScriptEngine;
import vrml.Event;
import vrml.Field;
import vrml.node.Script;

public class ScriptThreadTest {
    static {
        // Loaded once, before any test runs, so the native methods reached through ScriptThread
        // and Field can link.
        System.loadLibrary("npcortona");
    }

    /** What the scripts did; public, as the scripts are defined again by PlywoodClassLoader. */
    public static final List<String> calls = new Vector<String>();

    /**
     * Writes one entry per hook into calls; initialize also records which Field class
     * makeConstField picks for a handle from makeFieldHandle(203) while a script runs.
     */
    public static class Recorder extends Script {
        public void initialize() {
            calls.add("initialize " + Field.makeConstField(Field.makeFieldHandle(203), null).getClass().getSimpleName());
        }

        public void processEvents(int count, Event[] events) {
            // Only events[0] is logged, beside the count, so a batch of several events shows as
            // one entry.
            Field value = events[0].getValue();
            calls.add(count + " " + events[0].getName() + " " + events[0].getTimeStamp() + " "
                + value.getClass().getSimpleName() + " " + value.getBaseURL() + " " + (value.getTimeStamp() > 0));
        }

        public void eventsProcessed() {
            calls.add("eventsProcessed");
        }

        public void shutdown() {
            calls.add("shutdown");
        }
    }

    /**
     * Throws from initialize and processEvents but inherits shutdown, so only shutdown can reach
     * calls.
     */
    public static class Failing extends Recorder {
        public void initialize() {
            throw new IllegalStateException();
        }

        public void processEvents(int count, Event[] events) {
            throw new IllegalStateException();
        }
    }

    /**
     * Gives the URL of the compiled class file as its loader finds it; for example Recorder maps
     * to /com/valneria/plywood/ScriptThreadTest$Recorder.class on the class path.
     */
    private static String url(Class c) {
        return c.getResource("/" + c.getName().replace('.', '/') + ".class").toString();
    }

    private static void told(String call) throws InterruptedException {
        // poll returns null after five seconds, which fails assertEquals instead of hanging the
        // test.
        assertEquals(call, ScriptEngine.told.poll(5, TimeUnit.SECONDS));
    }

    private static ScriptThread load(Class c) throws InterruptedException {
        ScriptThread thread = ScriptThread.createNewScriptThread(url(c), ScriptEngine.newScript());
        // Loading runs apart from this thread; its completion notice, with a null error, must be
        // taken here so later told calls see only job notices.
        told("notifyEngineLoadingCompleted(null)");
        return thread;
    }

    @Test
    public void scriptIsLoadedAndRunsEachJob() throws Exception {
        ScriptThread thread = load(Recorder.class);
        Script script = thread.getScript();
        assertEquals(Recorder.class.getName(), script.getClass().getName());
        // The class has the same name but is a different Class object, since another loader
        // defined it; a nonzero handle shows it is bound to an engine object.
        assertTrue(script.getClass() != Recorder.class && script.getHandle() != 0 && thread.isAlive());

        // Cleared after loading so only the hooks of this test's jobs are compared.
        calls.clear();
        thread.initializeScript();
        told("notifyInternalEvent()");
        // Two events go in with time stamps 7.5 and 8, but only the first is logged, so the entry
        // reads 2 set_on 7.5 ConstSFBool.
        thread.processEventsScript(new String[] { "set_on", "set_to" }, new double[] { 7.5, 8 },
            new int[] { ScriptEngine.newField(202, "TRUE"), ScriptEngine.newField(213, "1 2 3") });
        told("notifyInternalEvent()");
        thread.shutDownScript();
        told("notifyInternalEvent()");
        assertEquals("[initialize ConstSFColor, 2 set_on 7.5 ConstSFBool " + url(Recorder.class)
            + " true, eventsProcessed, shutdown]", calls.toString());

        thread.stopThreads();
        // The timeout keeps a thread that won't stop from hanging the build; isAlive then shows it
        // ended.
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void failingHooksLeaveTheThreadRunning() throws Exception {
        ScriptThread thread = load(Failing.class);
        calls.clear();
        thread.initializeScript();
        told("notifyInternalEvent()");
        thread.processEventsScript(new String[] { "set_on" }, new double[] { 1 },
            new int[] { ScriptEngine.newField(202, "TRUE") });
        told("notifyInternalEvent()");
        thread.shutDownScript();
        told("notifyInternalEvent()");
        // Every job still gave notifyInternalEvent and shutdown still ran, so throwing hooks don't
        // stop the thread; no eventsProcessed entry appears after the throwing processEvents.
        assertEquals("[shutdown]", calls.toString());
        thread.stopThreads();
    }

    @Test
    public void registryKeepsScriptsInTheOrderTheyInitialized() throws Exception {
        ScriptThread first = load(Recorder.class);
        ScriptThread second = load(Recorder.class);
        first.initializeScript();
        told("notifyInternalEvent()");
        second.initializeScript();
        told("notifyInternalEvent()");
        // getRandomScript gives the earliest initialized script still registered; each
        // shutDownScript removes one, and with none left it gives null.
        assertSame(first.getScript(), ScriptThread.getRandomScript());
        first.shutDownScript();
        told("notifyInternalEvent()");
        assertSame(second.getScript(), ScriptThread.getRandomScript());
        second.shutDownScript();
        told("notifyInternalEvent()");
        assertNull(ScriptThread.getRandomScript());
        first.stopThreads();
        second.stopThreads();
    }

    @Test
    public void scriptsOtherClassesLoadFromTheRootOfItsPackageTree() throws Exception {
        // twoclass.TwoClassScript and TwoClassHelper are built into target/scripts, off the class path.
        ScriptThread thread = ScriptThread.createNewScriptThread(
            new File("target/scripts/twoclass/TwoClassScript.class").toURI().toString(), ScriptEngine.newScript());
        told("notifyEngineLoadingCompleted(null)");
        calls.clear();
        thread.initializeScript();
        told("notifyInternalEvent()");
        // The helper names its own loader, which shows TwoClassHelper was resolved by
        // PlywoodClassLoader from the directory above twoclass.
        assertEquals("[helper of PlywoodClassLoader]", calls.toString());
        thread.shutDownScript();
        told("notifyInternalEvent()");
        thread.stopThreads();
    }

    @Test
    public void engineIsToldWhyAClassDidNotLoad() throws Exception {
        // The .missing suffix points at no file; the exception reaches the engine in the
        // completion notice and no script is made.
        ScriptThread thread = ScriptThread.createNewScriptThread(url(Recorder.class) + ".missing", ScriptEngine.newScript());
        String call = ScriptEngine.told.poll(5, TimeUnit.SECONDS);
        assertTrue(call, call.startsWith("notifyEngineLoadingCompleted(java.io.FileNotFoundException"));
        assertNull(thread.getScript());
    }

    @Test
    public void stopLoadingBeforeTheClassArrivesTellsNothing() throws Exception {
        final CountDownLatch hold = new CountDownLatch(1);
        // Blocks PlywoodRequestQueue until hold is released, so the load queued behind it can't
        // run before stopLoading.
        PlywoodRequestQueue.putRequest(new PlywoodRequest() {
            protected void onProcess() {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                }
            }
        });
        ScriptThread thread = ScriptThread.createNewScriptThread(url(Recorder.class), ScriptEngine.newScript());
        thread.stopLoading();
        hold.countDown();
        // Once the queue moves again, no notice comes within a second and no script exists: a
        // stopped load tells the engine nothing.
        assertNull(ScriptEngine.told.poll(1, TimeUnit.SECONDS));
        assertNull(thread.getScript());
    }
}
