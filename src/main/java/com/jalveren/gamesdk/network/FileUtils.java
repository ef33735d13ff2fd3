/*
 * Helpers that delete a file or a whole directory tree, and that write an input stream to a path
 * after clearing what was there and creating the parent directories.
 */
package com.jalveren.gamesdk.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class FileUtils {
    /**
     * Returns true whenever something existed at the path, even if a delete then failed. A null or
     * missing path gives false. Children go first because File.delete fails on a directory that is
     * not empty.
     */
    public static boolean deleteRecursively(String path) {
        boolean deleted = false;
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                deleted = true;
                if (file.isDirectory()) {
                    for (File child : file.listFiles()) {
                        if (child.isDirectory()) {
                            deleteRecursively(child.getAbsolutePath());
                        } else {
                            child.delete();
                        }
                    }
                }
                file.delete();
            }
        }
        return deleted;
    }

    /**
     * The caller keeps ownership of inputStream: it is read to the end but not closed. The result
     * is true only after every byte has been written and flushed. A null or empty path, or any
     * exception, gives false.
     */
    public static boolean writeFile(String path, InputStream inputStream) {
        boolean written = false;
        if (path != null) {
            if (path.length() > 0) {
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        deleteRecursively(path);
                    }
                    // The parent is everything before the last '/'. For example, "/a/b/c.apk"
                    // gives "/a/b". A path with no '/' throws here, because the index is -1, and
                    // the method returns false.
                    String parentPath = path.substring(0, path.lastIndexOf("/"));
                    boolean dirReady = false;
                    if (parentPath != null) {
                        File dir = new File(parentPath);
                        if (dir.exists()) {
                            dirReady = true;
                        } else {
                            dirReady = dir.mkdirs();
                        }
                    }
                    if (dirReady) {
                        file.createNewFile();
                        if (dirReady) {
                            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                byte[] buffer = new byte[1024];
                                // Copies in chunks of up to 1024 bytes until read returns -1,
                                // writing only the count actually read each time.
                                for (int read = inputStream.read(buffer); -1 != read; read = inputStream.read(buffer)) {
                                    fileOutputStream.write(buffer, 0, read);
                                }
                                fileOutputStream.flush();
                            }
                            written = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return written;
    }
}
