/*
 * Java side of an engine field: each object wraps a native handle, and its value is read and
 * written through native methods. The static factories ask the engine for a handle's type code,
 * build the matching writable or read-only subclass, and then attach the base URL. Writes made
 * through setValueFloatArray announce the change afterwards according to the field's category: an
 * eventIn signals a clone, an exposedField signals itself, and an eventOut propagates. Time stamps
 * come from native code, and so do new field handles, which are made through the script that owns
 * the current thread.
 */
package vrml;

import com.valneria.plywood.ScriptThread;
import com.syrofen.cortona.dhandle.DHandle;

import vrml.field.ConstMFColor;
import vrml.field.ConstMFFloat;
import vrml.field.ConstMFInt32;
import vrml.field.ConstMFNode;
import vrml.field.ConstMFRotation;
import vrml.field.ConstMFString;
import vrml.field.ConstMFTime;
import vrml.field.ConstMFVec2f;
import vrml.field.ConstMFVec3f;
import vrml.field.ConstSFBool;
import vrml.field.ConstSFColor;
import vrml.field.ConstSFFloat;
import vrml.field.ConstSFImage;
import vrml.field.ConstSFInt32;
import vrml.field.ConstSFNode;
import vrml.field.ConstSFRotation;
import vrml.field.ConstSFString;
import vrml.field.ConstSFTime;
import vrml.field.ConstSFVec2f;
import vrml.field.ConstSFVec3f;
import vrml.field.MFColor;
import vrml.field.MFFloat;
import vrml.field.MFInt32;
import vrml.field.MFNode;
import vrml.field.MFRotation;
import vrml.field.MFString;
import vrml.field.MFTime;
import vrml.field.MFVec2f;
import vrml.field.MFVec3f;
import vrml.field.SFBool;
import vrml.field.SFColor;
import vrml.field.SFFloat;
import vrml.field.SFImage;
import vrml.field.SFInt32;
import vrml.field.SFNode;
import vrml.field.SFRotation;
import vrml.field.SFString;
import vrml.field.SFTime;
import vrml.field.SFVec2f;
import vrml.field.SFVec3f;

/**
 * The <code>Field</code> class is the baseclass for all field types.
 *
 * @see       vrml.ConstField
 */

public abstract class Field extends DHandle implements  Cloneable {
    /**
     * Type codes compared with what getFieldType returns. doMakeField and doMakeConstField pick
     * the Java class from them, and a code not listed gives null.
     */
    protected static final int PG_SFBool     = 202;
    protected static final int PG_SFColor    = 203;
    protected static final int PG_SFFloat    = 205;
    protected static final int PG_SFImage    = 206;
    protected static final int PG_SFInt32    = 207;
    protected static final int PG_SFNode     = 209;
    protected static final int PG_SFRotation = 210;
    protected static final int PG_SFString   = 211;
    protected static final int PG_SFVec2f    = 212;
    protected static final int PG_SFVec3f    = 213;
    protected static final int PG_SFTime     = 215;
    protected static final int PG_MFColor    = 216;
    protected static final int PG_MFFloat    = 217;
    protected static final int PG_MFTime     = 218;
    protected static final int PG_MFInt32    = 219;
    protected static final int PG_MFNode     = 220;
    protected static final int PG_MFRotation = 221;
    protected static final int PG_MFString   = 222;
    protected static final int PG_MFVec2f    = 223;
    protected static final int PG_MFVec3f    = 224;

    /**
     * Categories held in m_category. CompleteChanging picks how a change is announced from them,
     * and FC_field announces nothing, which is why ConstField passes 0.
     */
    public static final int FC_field         = 0;
    public static final int FC_eventIn       = 1;
    public static final int FC_eventOut      = 2;
    public static final int FC_exposedField  = 3;

    /**
     * Fixed by the constructor. clone passes it on, so a copy announces changes the same way.
     */
    private int   m_category;
    /**
     * Not set by the constructor. makeField, makeConstField and clone set it after building the
     * object, so a field built by calling a constructor directly has null here until setBaseURL is
     * called.
     */
    private String baseURL;
    
    protected native void set1ValueString(int i, String val);
    protected native void propagate(int handle, double timeStamp);

    protected native void insertValueInt(int idx, int val);   
    
    /**
     * Flattens a two-dimensional array row by row into one array and writes it through
     * setValueFloatArray. For example, {{1,2,3},{4,5,6}} gives nrow 2, ncol 3 and the values
     * 1,2,3,4,5,6 at offsets k = 0 and k = 3.
     */
    protected void setValueFloatArray2(float[][] val)
    {
        int    nrow;
        int    ncol;
        float  val2[];
        int    i,j, k;

        if (val != null) {
            nrow  = val.length;
            // The first row sets the width for every row: a row longer than the first has its
            // extra entries dropped, and a shorter one throws ArrayIndexOutOfBoundsException. An
            // empty outer array gives length 0.
            ncol  = (nrow > 0) ? val[0].length : 0;
            val2  = new float[nrow * ncol];
        }
        else {
            // A null array is written as null with length 0.
            val2 = null;
            nrow = ncol = 0;
        }
        // Filling runs from the end, but each cell has its own slot, so the order does not change
        // the result.
        for (i = nrow - 1; i >= 0; i--) {
            k = i * ncol;

            for (j = ncol - 1; j >= 0; j--)
                val2[j + k] = val[i][j];
        }
        setValueFloatArray(val2, 0, nrow * ncol);
    }
    /**
     * Reads nrow*ncol values into a flat buffer and then spreads them row by row into the caller's
     * array, so the caller's array sets how many values are read. For example, a 2x3 array
     * receives the values at flat offsets 0..2 in row 0 and 3..5 in row 1.
     */
    protected void getValueFloatArray2(float[][] val)
    {
        int    nrow;
        int    ncol;
        float  val2[];
        int    i, j, k;

        if (val != null) {
            nrow  = val.length;
            ncol  = (nrow > 0) ? val[0].length : 0;
            val2  = new float[nrow * ncol];
        }
        else {
            val2  = null;
            nrow  = ncol = 0;
        }
        // With a null array, null and length 0 are passed, and the copy loop below does not run.
        getValueFloatArray(val2, 0, nrow * ncol);

        for (i = nrow - 1; i >= 0; i--) {
            k = i * ncol;

            for (j = ncol - 1; j >= 0; j--)
                val[i][j] = val2[j + k];
        }
    }
    protected native String getValueString();
    protected native String get1ValueString(int i);
    protected native void setValueString(String val);
    protected native int getImageHeight();

    protected native void insertValueDouble(int idx, double val);

    /**
     * Picks the read-only subclass for the handle's type code; the caller attaches the base URL.
     */
    private static ConstField doMakeConstField(int handle)
    {
        int type = getFieldType(handle);
        switch (type) {
        case PG_SFBool:
            return (new ConstSFBool(handle));
        case PG_MFFloat:
            return (new ConstMFFloat(handle));
        case PG_SFFloat:
            return (new ConstSFFloat(handle));
        case PG_SFInt32:
        {
            // ConstSFInt32 has only a no-argument constructor, so the handle is assigned after the
            // object is built.
            ConstSFInt32 field = new ConstSFInt32();
            field.assignHandle(handle);
            return (field); 
        }
        case PG_SFImage:
            return (new ConstSFImage(handle));
        case PG_SFTime:
            return (new ConstSFTime(handle));
        case PG_SFRotation:
            return (new ConstSFRotation(handle));
        case PG_SFVec3f:
            return (new ConstSFVec3f(handle));
        case PG_SFVec2f:
            return (new ConstSFVec2f(handle));
        case PG_SFString:
            return (new ConstSFString(handle));
        case PG_SFColor:
            return (new ConstSFColor(handle));
        case PG_MFColor:
            return (new ConstMFColor(handle));
        case PG_MFTime:
            return (new ConstMFTime(handle));
        case PG_MFInt32:
            return (new ConstMFInt32(handle));
        case PG_MFVec3f:
            return (new ConstMFVec3f(handle));
        case PG_MFRotation:
            return (new ConstMFRotation(handle));
        case PG_MFString:
            return (new ConstMFString(handle));
        case PG_MFVec2f:
            return (new ConstMFVec2f(handle));
        case PG_MFNode:
            return (new ConstMFNode(handle));
        case PG_SFNode:
            return (new ConstSFNode(handle));
        }
        // A type code with no case gives null, which makeConstField returns unchanged.
        return null;
    }
    protected native void setValueField(Field val);
    protected native int getSize();

    /**
     * Builds a field of the same kind around a new handle from cloneHandle. A read-only field
     * stays read-only, and a writable one keeps its category; both keep the base URL.
     */
    public Object clone() 
    {
        int handle = cloneHandle(getHandle());
        if (this instanceof ConstField) {
            return makeConstField(handle, getBaseURL());
        }
        else {
            return makeField(handle, m_category, getBaseURL());
        }
    }

    /**
     * Writes through the private native writer and only then calls CompleteChanging, so the
     * announcement carries the new value.
     */
    protected void setValueFloatArray(float[] val, int offs, int len)
    {
        doSetValueFloatArray(val, offs, len);
        CompleteChanging(this);
    }

    protected native void getValueFloatArray(float[] val, int offs, int len);
    protected native int getValueInt();
    protected native int get1ValueInt(int i);
    /**
     * Announces a change according to m_category, using one time stamp. A plain field (0) returns
     * without touching the engine.
     */
    protected void CompleteChanging(Field val)
    {
        if (m_category != FC_field) {
            double timeStamp = getTimeStamp();
 
            if (FC_eventIn == m_category) {
                // An eventIn signals the handle of a new clone instead of its own handle, so this
                // is the one category that makes a new field for every change.
                signal(((Field)clone()).getHandle(), timeStamp);
            }
            else if (FC_eventOut == m_category) {
                // An eventOut propagates its own handle.
                propagate(getHandle(), timeStamp);
            }
            else if (FC_exposedField == m_category) {
                // An exposedField signals its own handle.
                signal(getHandle(), timeStamp);
            }
        }
    }

    protected native void insertValueNode(int idx, int val);
    protected native void addValueString(String val);
    protected native void remove(int i);
    
    /**
     * Builds the writable subclass for the handle's type with the given category. null for an
     * unknown type, and then no base URL is set.
     */
    public static Field makeField(int handle, int category, String baseURL)
    {
        Field field = doMakeField(handle, category);
        if (field != null)
            field.setBaseURL(baseURL);
        return field;
    }
    /**
     * Returns the field itself here.
     */
    protected Field getFieldToWriteValue() 
    {
        return this;
    }
    protected native void addValueFloat(float[] val);
    protected native void getValueFloat(float[] val);
    protected native void insertValueFloat(int idx, float[] val);
    protected native void insertValueString(int idx, String val);
    protected native void set1ValueNode(int i, int val);
    protected native void get1ValueFloat(int i, float[] val);
    protected native void set1ValueFloat(int i, float[] val);
    protected native double getValueDouble();
    protected native void setValueNode(int val);
    protected native double generateTimeStamp();
    protected native double get1ValueDouble(int i);
    protected native int getValueNode();
    protected native void setValueDouble(double val);
    protected native void set1ValueInt(int i, int val);
    protected native int get1ValueNode(int i);
    protected native int getImageComponents();
    protected native int getImageWidth();
    protected native void setValueImage( int width, int height, int comp, byte[] pixs);   
    protected native void getImagePixels(byte[] pixs);
    /**
     * Same type dispatch as doMakeConstField, but it builds writable classes and passes the
     * category on. Every type here, SFInt32 included, takes the handle in its constructor.
     */
    private static Field doMakeField(int handle, int category)
    {
        int type = getFieldType(handle);
        switch (type) {
        case PG_SFBool:
            return (new SFBool(handle, category));
        case PG_SFTime:
            return (new SFTime(handle, category));
        case PG_MFNode:
            return (new MFNode(handle, category));
        case PG_MFFloat:
            return (new MFFloat(handle, category));
        case PG_SFFloat:
            return (new SFFloat(handle, category));
        case PG_SFInt32:
            return (new SFInt32(handle, category));
        case PG_SFImage:
            return (new SFImage(handle, category));
        case PG_MFInt32:
            return (new MFInt32(handle, category));
        case PG_MFTime:
            return (new MFTime(handle, category));
        case PG_MFColor:
            return (new MFColor( handle, category));
        case PG_SFVec3f:
            return (new SFVec3f(handle, category));
        case PG_SFVec2f:
            return (new SFVec2f(handle, category));
        case PG_SFColor:
            return (new SFColor(handle, category));
        case PG_MFVec3f:
            return (new MFVec3f(handle, category));
        case PG_SFString:
            return (new SFString(handle, category));
        case PG_MFVec2f:
            return (new MFVec2f(handle, category));
        case PG_MFString:
            return (new MFString(handle, category));
        case PG_MFRotation:
            return (new MFRotation(handle, category));
        case PG_SFNode:
            return (new SFNode(handle, category));
        case PG_SFRotation:
            return (new SFRotation(handle, category));
        }
        return null;
    }
    protected native void set1ValueDouble(int i, double val);
    /**
     * A null array is written with length 0; otherwise the whole array is written from offset 0.
     */
    protected void setValueFloatArray1(float[] val)
    {
        setValueFloatArray(val, 0, val != null ? val.length : 0);
    }
    /**
     * Reads as many values as the array holds; a null array reads with length 0.
     */
    protected void getValueFloatArray1(float[] val)
    {
        getValueFloatArray(val, 0, val != null ? val.length : 0);
    }
    protected native void addValueNode(int val);
    public String getBaseURL() {
        return baseURL;
    }
    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }
    protected native void setValueIntArray(int size, int[] val);
    protected native void clear();
    protected native void getValueIntArray(int[] val);
    protected native void setValueNodeArray(int size, int[] val);
    protected native void getValueNodeArray(int[] val);
    private native void doSetValueInt(int val);
    protected native void addValueInt(int val);
    protected native void setValueStringArray(int size, String[] val);
    protected native void getValueStringArray(String[] val);
    protected native void setValueDoubleArray(int size, double[] val);
    protected native void getValueDoubleArray(double[] val);
    public static native int getFieldCategory( int field);
    protected native void addValueDouble(double val);
    
    protected void setValueInt(int val)
    {
        doSetValueInt(val);
    }

    protected native void signal(int f, double timeStamp);
    private native void doSetValueFloatArray(float[] val, int offs, int len);
    protected native void setValueFloat(float[] val);
    /**
     * The time comes from the native generateTimeStamp. Any Throwable on the way, such as one from
     * enumerating the thread group, is printed with its stack trace, and 0.0 is returned instead.
     */
    public double getTimeStamp() 
    {
        try {
            ThreadGroup thgr = Thread.currentThread().getThreadGroup();
            Thread th[] = new Thread[thgr.activeCount()];
            thgr.enumerate(th);
            Thread trd = th[0];
            if (Thread.currentThread().equals(trd))
                return generateTimeStamp();
            
            return generateTimeStamp();
        } catch (Throwable ex) {
            System.err.println("vrml.Field.getTimeStamp() failed: " + ex);
            ex.printStackTrace(System.err);
        }
        return 0.0;
    }

    
    /**
     * Native type lookup that both factories switch on.
     */
    private static native int getFieldType(int handle);
    private static native int makeFieldHandle(int n, int type);
    
    /**
     * Makes a field handle of the given type through a script's node handle. It prefers the script
     * of the current ScriptThread and otherwise falls back to ScriptThread.getRandomScript. If
     * there is no script, or its handle is 0, the result is 0 and the native maker is not called.
     */
    public static int makeFieldHandle(int type)
    {
        DHandle sh = null;
        Thread thread = Thread.currentThread();
        if (thread instanceof ScriptThread)
            sh = ((ScriptThread)thread).getScript();
        if (sh == null) {
            sh = ScriptThread.getRandomScript();
        }
        int node = (sh != null) ? sh.getHandle() : 0;
        return node != 0 ? makeFieldHandle(node, type) : 0;
    }
    
    /**
     * Stores the handle through DHandle. The category is kept for CompleteChanging, and the base
     * URL is left null.
     */
    public Field(int handle, int category)
    {
        super(handle);
        m_category = category;
    }
        
    /**
     * Builds the read-only subclass for the handle's type and attaches baseURL. null for an
     * unknown type.
     */
    public static ConstField makeConstField(int handle, String baseURL) 
    {
        ConstField field = doMakeConstField(handle);
        if (field != null)
            field.setBaseURL(baseURL);
        return field;
    }
    
}
