/*
 * Saves one Java-serializable object to a file path and reads it back, using standard object
 * streams. saveObject replaces the file's contents with one serialized object, and loadObject
 * reads the first object back. Both methods first offer the call to PatchProxy and skip their own
 * body when it reports the call as handled. I/O and class-lookup failures are swallowed, so
 * callers never see an exception and must treat a null load as a missing or unreadable file.
 */
package com.velralio.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectFileUtil {

    private static final String TAG = "ObjectFileUtil";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * FileOutputStream opens the file fresh rather than appending, so each save replaces what was
     * there; a write failure leaves no sign for the caller.
     */
    public static void saveObject(String fileName, Object saveObject) {
        if (PatchProxy.proxy(new Object[]{fileName, saveObject}, null, changeQuickRedirect, true, 5673, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        File fi = new File(fileName);
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream oos = null;
        try {
            fileOutputStream = new FileOutputStream(fi);
            oos = new ObjectOutputStream(fileOutputStream);
            oos.writeObject(saveObject);
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            // The object stream wraps the file stream, so it is closed first; the file stream is
            // closed afterwards in case the object stream was never created.
            try {
                if (oos != null) {
                    oos.close();
                }

                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {

            }
        }
    }

    public static Object loadObject(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 5674, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        File fi = new File(fileName);
        // A missing file returns null before any stream is opened, the same result as a read or
        // class-lookup failure.
        if (!fi.exists())
            return null;
        FileInputStream fileinputStream = null;
        ObjectInputStream ois = null;
        try {
            fileinputStream = new FileInputStream(fi);
            ois = new ObjectInputStream(fileinputStream);
            // Only the first object in the file is read; the finally block still closes both
            // streams after this value is computed.
            return ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (fileinputStream != null) {
                    fileinputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }
}
