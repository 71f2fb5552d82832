/*
 * Checks vrml.Field's factories against fields made by ScriptEngine.newField. The type code picks
 * the field class, the const factory adds the Const prefix and keeps the handle, and clone makes a
 * new handle of the same kind.
 */
package vrml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.npcortona.ScriptEngine;
import standin.scene.Vrml;

public class FieldTest {
    static {
        System.loadLibrary("npcortona");
    }

    @Test
    public void typeCodeChoosesTheFieldClass() {
        // Codes in 202 to 224 with no name from Vrml.type are skipped; each named code must give a
        // class named after its type.
        for (int code = 202; code <= 224; code++) {
            String type = Vrml.type(code);
            if (type != null) {
                int handle = ScriptEngine.newField(code, "");
                assertEquals(type, Field.makeField(handle, Field.FC_eventIn, "u").getClass().getSimpleName());
                Field constant = Field.makeConstField(handle, "u");
                assertEquals("Const" + type, constant.getClass().getSimpleName());
                assertEquals(handle, constant.getHandle());
            }
        }
    }

    @Test
    public void cloneKeepsConstAndCategory() {
        int handle = ScriptEngine.newField(203, "0 1 0");
        Field constant = Field.makeConstField(handle, "u");
        Field copy = (Field) constant.clone();
        assertEquals("ConstSFColor", copy.getClass().getSimpleName());
        // clone gets a new engine object, so the handle differs while the Const class and base URL
        // carry over.
        assertNotEquals(handle, copy.getHandle());
        assertEquals("u", copy.getBaseURL());
        Field field = (Field) Field.makeField(handle, Field.FC_exposedField, "u").clone();
        assertEquals("SFColor", field.getClass().getSimpleName());
    }

    @Test
    public void timeStampOutsideAScriptThread() {
        // Even on the test thread, outside any script thread, the time stamp is above zero.
        assertTrue(Field.makeField(ScriptEngine.newField(203, ""), Field.FC_eventIn, "u").getTimeStamp() > 0);
    }

    @Test
    public void makeFieldHandleNeedsAScript() {
        // No script runs on the test thread, so makeFieldHandle gives 0.
        assertEquals(0, Field.makeFieldHandle(203));
    }
}
