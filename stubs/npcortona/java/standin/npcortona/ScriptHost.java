package standin.npcortona;

import com.valneria.plywood.ScriptThread;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the engine as a script host: gives a script class URL to ScriptThread, then
 * runs the script's jobs and prints each call the engine gets back.
 */
public final class ScriptHost {
    private ScriptHost() {
    }

    public static void main(String[] args) throws Exception {
        System.loadLibrary("npcortona");
        ScriptThread thread = ScriptThread.createNewScriptThread(args[0], ScriptEngine.newScript());
        printTold();
        if (thread.getScript() == null) {
            System.exit(1);
        }
        thread.initializeScript();
        printTold();
        double now = System.currentTimeMillis() / 1000.0;
        thread.processEventsScript(new String[] { "set_enabled", "set_position", "set_names" },
            new double[] { now, now, now + 0.5 },
            new int[] { ScriptEngine.newField(202, "TRUE"), ScriptEngine.newField(213, "1 2 3"),
                ScriptEngine.newField(222, "[ \"a\" \"b\" ]") });
        printTold();
        thread.shutDownScript();
        printTold();
        System.exit(0);
    }

    private static void printTold() throws InterruptedException {
        String call = ScriptEngine.told.poll(10, TimeUnit.SECONDS);
        System.out.println("engine told: " + call);
    }
}
