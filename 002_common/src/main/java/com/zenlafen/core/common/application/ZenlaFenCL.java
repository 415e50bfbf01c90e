/*
 * Loads classes parent-first. For classes the parent cannot supply, it reads the bytecode from its
 * own URLs and, for names under the encrypted prefixes, reverses a byte-wise XOR before defining
 * the class. Because findClass runs only after the parent fails, a class the parent can see is
 * never decrypted here.
 */
package com.zenlafen.core.common.application;

import com.zenlafen.core.common.literals.Literals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

public class ZenlaFenCL extends URLClassLoader implements Literals {
    /**
     * A name counts as encrypted if it starts with CLASS_PREFIX but not COMMON_CLASS_PREFIX, or if
     * it starts with WCLASS_PREFIX.
     */
    private static final String CLASS_PREFIX = "com.zenlafen.";
    private static final String COMMON_CLASS_PREFIX = "com.zenlafen.core.common.";
    private static final String WCLASS_PREFIX = "com.wezzzr.";

    public ZenlaFenCL(URL[] urls, ClassLoader classLoader) {
        super(urls, classLoader);
    }

    @Override
    public Class loadClass(String name) throws ClassNotFoundException {
        return loadClass(name, true);
    }

    @Override
    public Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // see if we've already loaded it
        Class classInstance = findLoadedClass(name);
        if (classInstance == null) {
            // try the parent's (system) version first
            Class parentVersion = null;
            try {
                parentVersion = getParent().loadClass(name);
                classInstance = parentVersion;
            } catch (ClassNotFoundException | ClassFormatError e) {
            }
            // if not found in the parent, check our own archive
            if(classInstance == null) {
                try {
                    classInstance = findClass(name);
                } catch (ClassNotFoundException enfe) {
                    // parentVersion is still null here, so the check below throws
                    // ClassNotFoundException.
                    classInstance = parentVersion;
                }
            }
        }

        if (classInstance == null) {
            throw new ClassNotFoundException(name);
        }
        if (resolve) {
            resolveClass(classInstance);
        }
        return classInstance;
    }

    @Override
    protected Class findClass(String name) throws ClassNotFoundException {
        // For "com.zenlafen.x.Y" the resource name is "com/zenlafen/x/Y.class"; getResource may
        // find it through the parent as well as through this loader's URLs.
        String classResource = name.replace(".", "/") + ".class";
        URL classURL = getResource(classResource);
        if(classURL == null)
            throw new ClassNotFoundException(name);

        InputStream inputStream = null;
        try {
            inputStream = classURL.openStream();
            byte[] classBytes = readFully(inputStream);

            // ZenlaFen classes outside the common package, and com.wezzzr classes, are stored encrypted
            if ((name.startsWith(CLASS_PREFIX) && !name.startsWith(COMMON_CLASS_PREFIX))
                    || name.startsWith(WCLASS_PREFIX))
            {
                   classBytes = crypt(classBytes);
            }

            // The bytes are defined under the requested name, so a class file holding a different
            // name fails in defineClass.
            return defineClass(name, classBytes, 0, classBytes.length);

        } catch(IOException ioe) {
            throw new ClassNotFoundException(name);
        }
        finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * XOR is its own inverse, so the same routine both encrypts and decrypts. The first eight
     * bytes, which in a class file hold the magic number and version, are copied unchanged, and an
     * input of eight bytes or fewer comes back as a plain copy.
     */
    private static byte[] crypt(byte[] data) {
        byte[] encryptedBytes = new byte[data.length];
        for (int ix=0; ix<data.length; ix++) {
            encryptedBytes[ix] = data[ix];
        }
        for (int ix=8; ix<encryptedBytes.length; ix++) {
            encryptedBytes[ix] ^= 0x5A;
        }
        return encryptedBytes;
    }

    private static byte[] readFully(InputStream inputStream)
            throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bytes = new byte[8192];
        int read;
        // Reads up to 8 KB at a time until read reports end of stream, so the whole class file is
        // collected before defineClass sees it.
        while((read = inputStream.read(bytes)) > 0) {
            baos.write(bytes, 0, read);
        }
        return baos.toByteArray();
    }

}
