import java.applet.Applet;

import vrml.eai.Browser;
import vrml.eai.BrowserFactory;
import vrml.eai.InvalidNodeException;
import vrml.eai.field.EventInSFColor;

public class BoxEai extends java.applet.Applet {
    public void init() {
        super.init();
    }

    public void start() {
        vrml.eai.Browser b = null;
        EventInSFColor evChangeColor = null;
        //create a browser - try 10 times
        for (int i = 0; i < 10; i++) {   /* give the browser a while to setup */

            b = vrml.eai.BrowserFactory.getBrowser(this);
            if (b != null) {
                break;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }

        }
        if (b == null) {
            System.err.println("BoxEai: no VRML browser on the page");
            return;
        }

        //get the eventIn for the box material color
        try {
            evChangeColor = (EventInSFColor) b.getNode("BoxMaterial").getEventIn("set_diffuseColor");
        } catch (vrml.eai.InvalidNodeException e) {
            // Without the node there is nothing to colour.
            System.err.println("BoxEai: " + e);
            return;
        }
        //wait a while
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        //send the color 0,1,0
        float color[] = new float[3];
        // SFColor holds red, green and blue in 0..1, so this is pure green.
        color[0] = 0;
        color[1] = 1;
        color[2] = 0;
        evChangeColor.setValue(color);
    }
}
