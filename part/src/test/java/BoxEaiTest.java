import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;

import org.junit.Test;

import standin.control.Page;
import standin.scene.SceneField;

public class BoxEaiTest {
    @Test
    public void turnsTheBoxGreen() throws Exception {
        // The path is relative to the working directory, so the test must run from the part
        // folder.
        URL world = new File("../stubs/control/box.wrl").toURI().toURL();
        Page page = new Page(new URL(world, "."), world.toString());
        SceneField color = page.control.engine.scene.find("BoxMaterial").field("diffuseColor");
        assertEquals("1 0 0", color.getText());
        BoxEai applet = new BoxEai();
        applet.setStub(page);
        applet.init();
        applet.start();
        assertEquals("0 1 0", color.getText());
    }
}
