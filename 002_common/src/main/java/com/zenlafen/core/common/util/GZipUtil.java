/*
 * Compresses one file into a gzip file, copying it through a 1 KB buffer and reporting any failure
 * as a GZipException.
 */
package com.zenlafen.core.common.util;

import com.zenlafen.core.common.literals.Literals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil  implements Literals  {
    private static final String CLASS_NAME = GZipUtil.class.getName();

    private GZipUtil() {}

    /**
     * Returns true whenever it returns normally, and every failure is thrown instead. The
     * destination is created or overwritten before the source is opened.
     */
    public static boolean gzip(File source, File dest) throws GZipException {
        byte[] buffer = new byte[1024];
        GZIPOutputStream gzos = null;
        FileInputStream fis = null;
        boolean good = false;
        try
        {
            gzos = new GZIPOutputStream(new FileOutputStream(dest));
            fis = new FileInputStream(source);

            int len = 0;
            while ((len = fis.read(buffer)) > 0)
            {
                gzos.write(buffer, 0, len);
            }
            // close writes the gzip trailer and closes dest here, so a failure of either is reported
            gzos.close();
            good = true;
        }
        catch (Exception e)
        {
            // Passes on only the message of the original exception, not the exception itself.
            throw new GZipException(e.getMessage());
        }
        finally
        {
            // Runs on both paths, so the source is closed even when compressing failed; errors
            // here are ignored.
            try
            {
                if (fis != null)
                {
                    fis.close();
                }
                if (gzos != null)
                {
                    gzos.finish();
                    gzos.close();
                }
            }
            catch (Exception e) {}
        }
        return good;
    }
}
