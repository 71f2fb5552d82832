/*
 * The constructor loads the world through its own browser object. Its LoadURL parses each URL's
 * text into a Scene, puts the first that parses into the Engine, and calls a copy of the listener
 * list around the swap. getBrowser, getProperty and GetClientSite hand out that browser object,
 * the fixed name and version, and a site whose document reports the page URL.
 */
package standin.control;

import com.ms.com.IUnknown;
import com.ms.com.Variant;
import com.ms.com._Guid;
import com.syrofen.cortona.activex.IHTMLDocument2;
import com.syrofen.cortona.activex.IOleClientSite;
import com.syrofen.cortona.activex.IOleContainer;
import com.syrofen.cortona.activex.IOleObject;
import com.syrofen.cortona.control.CortonaProperty_BrowserName;
import com.syrofen.cortona.control.CortonaProperty_BrowserVersion;
import com.syrofen.cortona.control.IBrowser4;
import com.syrofen.cortona.control.IBrowserListener;
import com.syrofen.cortona.control.ICortona;
import com.syrofen.cortona.control.IPropertyContainer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;

import standin.scene.Scene;
import standin.scene.SceneNode;

/**
 * Host stand-in (the ActiveX VRML control on a web page, with its browser object): loads a world
 * from a URL into the Scene of its Engine, tells its browser listeners of each browser event, and
 * knows the page it sits in. It renders nothing.
 */
public class Control implements ICortona, IPropertyContainer, IOleObject {
    public static final String NAME = "Stand-in VRML control";
    public static final String VERSION = "0.1";

    public final Engine engine = new Engine();
    public final List<IBrowserListener> listeners = new Vector<IBrowserListener>();
    public String description;
    private final IBrowser4 browser = new BrowserObject();
    private final String page;
    private String scene;
    private int readyState;
    private int lastEvent;

    /** scene: the world's URL as the page gave it (it is loaded if it reads); page: the page's URL. */
    public Control(String scene, String page) {
        this.scene = scene;
        this.page = page;
        browser.LoadURL(new String[] { scene }, 1, null, 0);
    }

    public IUnknown getBrowser() {
        return (IUnknown) browser;
    }

    public Object getEngine() {
        return engine;
    }

    public String getScene() {
        return scene;
    }

    public int getReadyState() {
        return readyState;
    }

    public void getProperty(_Guid iid, Variant value) {
        if (iid.equals(CortonaProperty_BrowserName.iid)) {
            value.putString(NAME);
        } else if (iid.equals(CortonaProperty_BrowserVersion.iid)) {
            value.putString(VERSION);
        }
    }

    /** No client site when the control sits in no page. */
    public void GetClientSite(IOleClientSite[] ppClientSite) {
        ppClientSite[0] = page == null ? null : new Site();
    }

    /** The host destroys the control. */
    public void destroy() {
        fire(5);
    }

    private void fire(int event) {
        lastEvent = event;
        for (IBrowserListener l : new ArrayList<IBrowserListener>(listeners)) {
            l.browserChanged(event);
        }
    }

    static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        }
    }

    private class Site implements IOleClientSite {
        public void GetContainer(IOleContainer[] ppContainer) {
            ppContainer[0] = new Document();
        }
    }

    private class Document implements IOleContainer, IHTMLDocument2 {
        public String getUrl() {
            return page;
        }
    }

    private class BrowserObject implements IBrowser4, IUnknown {
        /** Loads the first URL that reads as VRML; the parameters (a target frame) mean nothing here. */
        public void LoadURL(String[] url, int nUrlCount, String[] parameter, int nParmCount) {
            readyState = 1;
            for (int i = 0; i < nUrlCount; i++) {
                Scene s;
                try {
                    s = new Scene(read(url[i]));
                } catch (Exception e) {
                    System.err.println("cannot load " + url[i] + ": " + e);
                    continue;
                }
                fire(2);
                engine.scene = s;
                scene = url[i];
                fire(1);
                break;
            }
            readyState = 4;
        }

        public float GetCurrentSpeed() {
            for (SceneNode n : engine.scene.roots) {
                if (n.type.equals("NavigationInfo")) {
                    return Float.parseFloat(n.field("speed").getText());
                }
            }
            return 1;
        }

        /** No frame is ever drawn. */
        public float GetCurrentFrameRate() {
            return 0;
        }

        public void SetDescription(String d) {
            description = d;
        }

        public int GetLastEvent() {
            return lastEvent;
        }

        public void addBrowserListener(IBrowserListener listener) {
            listeners.add(listener);
        }

        public void removeBrowserListener(IBrowserListener listener) {
            listeners.remove(listener);
        }
    }
}
