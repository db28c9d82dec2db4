package com.brineto.baker_tilly.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Static helpers that keep Java-serialized objects in app-private files.
 */
public final class InternalStorage {

    private InternalStorage() {

    }

    /**
     * Writes a Java object to a local file.
     * @param object the Object to write
     * @param filename Name of the file
     */
    public static void writeObject(final Context context, final String filename, final Object object)
            throws IOException {
        // MODE_PRIVATE overwrites any existing file of that name. The object and everything it
        // references must be Serializable, or NotSerializableException is thrown.
        FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.close();
        } finally {
            fos.close();
        }
    }

    /**
     * Reads and returns a Java object from local file.
     * @param filename Name of the file to read the object from
     */
    public static Object readObject(final Context context, final String filename)
            throws IOException, ClassNotFoundException {
        // A file never written throws FileNotFoundException. The caller casts the result to the
        // type it expects.
        FileInputStream fis = context.openFileInput(filename);
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object object = ois.readObject();
            return object;
        } finally {
            fis.close();
        }
    }

}
