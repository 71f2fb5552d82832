package standin.npcortona;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.scene.SceneField;
import standin.scene.Vrml;

/**
 * Stand-in for the engine's side of script hosting (the browser's engine is not to be had here):
 * engine objects under int handles (script records, Script nodes and their fields with their
 * type codes), the Java half of the Script natives of npcortona, and a record of each call the
 * engine gets back from a script thread.
 */
public final class ScriptEngine {
    private static final List<Object> objects = new ArrayList<Object>();

    /** Each call the engine got back, in order, as "name(argument)". */
    public static final BlockingQueue<String> told = new LinkedBlockingQueue<String>();

    private ScriptEngine() {
    }

    private static synchronized int handle(Object object) {
        objects.add(object);
        return objects.size();
    }

    private static synchronized Object object(int handle) {
        return objects.get(handle - 1);
    }

    /** Makes a Script node and gives back the engine's pointer to its script record. */
    public static int newScript() {
        return handle(new Integer(handle(new ArrayList<SceneField>())));
    }

    /** A field that is no node's, such as an event's value; text as in a world file. */
    public static int newField(int type, String text) {
        return handle(field(type, text));
    }

    private static SceneField field(int type, String text) {
        SceneField field = new SceneField("", Vrml.type(type), "");
        if (!field.holdsNodes()) {
            field.setText(text);
        }
        return field;
    }

    static int scriptNodeHandle(int pointer) {
        return ((Integer) object(pointer)).intValue();
    }

    static void notifyInternalEvent() {
        told.add("notifyInternalEvent()");
    }

    static void notifyEngineLoadingCompleted(String result) {
        told.add("notifyEngineLoadingCompleted(" + result + ")");
    }

    static int getFieldType(int handle) {
        return ((SceneField) object(handle)).code();
    }

    /** A new field of the Script node, with the type's default value. */
    @SuppressWarnings("unchecked")
    static int makeFieldHandle(int node, int type) {
        SceneField field = field(type, "");
        ((List<SceneField>) object(node)).add(field);
        return handle(field);
    }

    static int cloneHandle(int handle) {
        SceneField from = (SceneField) object(handle);
        SceneField field = new SceneField(from.name, from.type, "");
        field.copy(from);
        return handle(field);
    }
}
