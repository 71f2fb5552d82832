/*
 * Defines a class from the bytes at a URL without knowing its name in advance. The name is read
 * from the class file's constant pool, and the root of its package tree is derived from that name.
 * Every loadClassByURL call makes a new loader, so loading one URL twice gives two distinct
 * classes. Classes it refers to are first tried through this class's own loader as parent, and
 * only when that fails does findClass fetch them from the root.
 */
package netscape.applet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The <code>PlywoodClassLoader</code> class defines
 * a java class read from a URL, under the name its
 * constant pool gives, and the classes that class names
 * and the parent lacks, read from the root of its package
 * tree: its URL less one folder for each package part of its name.
 */
public final class PlywoodClassLoader extends ClassLoader {

    private final URL root;

    private PlywoodClassLoader(URL root) {
        super(PlywoodClassLoader.class.getClassLoader());
        this.root = root;
    }

    public static Class loadClassByURL(String url)
        throws ClassFormatError, IOException
    {
        URL classURL = new URL(url);
        byte data[] = read(classURL);
        String name = getClassName(data);
        // Keeps only the dots of the name and turns each one into "../". For a.b.C read from
        // .../x/a/b/C.class, the spec is "../../" and the root is .../x/. With no package the spec
        // is empty, so names resolve in the class's own folder.
        URL root = new URL(classURL, name.replaceAll("[^.]", "").replace(".", "../"));
        return new PlywoodClassLoader(root).defineClass(
            name, data, 0, data.length);
    }

    protected Class findClass(String name) throws ClassNotFoundException {
        try {
            // The package path maps to folders below root, for example a.b.D becomes a/b/D.class.
            byte data[] = read(new URL(root, name.replace('.', '/') + ".class"));
            return defineClass(name, data, 0, data.length);
        }
        catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    private static byte[] read(URL url) throws IOException {
        InputStream is = url.openStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte buf[] = new byte[512];
            for (int n; (n = is.read(buf)) >= 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        finally {
            is.close();
        }

        return bytes.toByteArray();
    }

    private static String getClassName(byte[] data)
        throws ClassFormatError, IOException
    {
        DataInputStream input =
            new DataInputStream(new ByteArrayInputStream(data));

        // Checks the class file magic number.
        if (0xCAFEBABE != input.readInt()) {
            throw new ClassFormatError("not a class file");
        }
        // Skips the minor and major version numbers.
        input.readUnsignedShort();
        input.readUnsignedShort();

        int count = input.readUnsignedShort();
        PlywoodClassConstant pool[] = new PlywoodClassConstant[count];
        // Pool indices start at 1, and count is one more than the highest index.
        for (int i = 1; i < count; i++) {
            pool[i] = new PlywoodClassConstant(input);
            // A Long or a Double takes two slots of the pool.
            if (pool[i].isLong() || pool[i].isDouble()) {
                i++;
            }
        }

        // Skips the access flags. this_class points at a class constant whose name index points at
        // the UTF-8 name, which uses slashes.
        input.readUnsignedShort();
        int thisClass = input.readUnsignedShort();
        return pool[pool[thisClass].getClassNameIndex()]
            .getUtf8String().replace('/', '.');
    }
}
