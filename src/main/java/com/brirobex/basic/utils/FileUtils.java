/*
 * Resolves a uri to a file path, deletes directory trees, reads and writes whole files as UTF-8,
 * and answers small path checks. copy and closeQuietly are the shared streaming and cleanup steps.
 * copy closes its output stream itself, so callers close only the input.
 */
package com.brirobex.basic.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private static final String UTF_8 = "UTF-8";

    /**
     * A file path for a file:// or content:// uri; content that has no file path is copied into the cache dir.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Tries the provider's DATA column first. The path is used only if a file really
                // exists there.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    String path = index >= 0 ? cursor.getString(index) : null;
                    if (path != null && new File(path).exists()) {
                        return path;
                    }
                }
            } catch (Exception ignore) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Fallback that streams the content into the cache dir. The file name comes from the
            // uri string's hash, so the same uri overwrites the same cache file on each call.
            InputStream in = null;
            try {
                in = context.getContentResolver().openInputStream(uri);
                if (in != null) {
                    File copy = new File(context.getCacheDir(), "uri_" + Math.abs(uri.toString().hashCode()));
                    // copy closes the FileOutputStream; the finally block closes only the input.
                    copy(in, new FileOutputStream(copy));
                    return copy.getAbsolutePath();
                }
            } catch (IOException ignore) {
            } finally {
                closeQuietly(in);
            }
        }
        // Reached for other schemes, or when both content attempts fail. The uri's path part is
        // then returned as it is.
        return uri.getPath();
    }

    /**
     * Deletes a directory's contents and the directory itself.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            // listFiles gives null on an I/O or permission error, and the directory is then
            // deleted only if already empty. Children are deleted depth-first, and their results
            // are ignored; a child left behind makes the final delete return false.
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        return dir.delete();
    }

    public static String read(String filename) throws IOException {
        FileInputStream in = new FileInputStream(filename);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The whole file is held in memory and decoded as UTF-8.
            return out.toString(UTF_8);
        } finally {
            closeQuietly(in);
        }
    }

    public static void write(String filename, String content) throws IOException {
        FileOutputStream out = new FileOutputStream(filename);
        try {
            // A null content writes an empty file. An existing file is truncated first.
            out.write((content == null ? "" : content).getBytes(UTF_8));
            out.flush();
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean isDirectory(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // Returns true if the directory already exists. mkdirs also creates missing parents.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the parent is still missing, createNewFile
            // throws IOException. createNewFile returns false when the file already exists.
            parent.mkdirs();
        }
        return file.createNewFile();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            // Runs even when a read or write throws, so the output stream is never left open by
            // this method.
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
