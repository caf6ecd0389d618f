/*
 * Works inside a folder on external storage. A Uri is turned into a readable local path, and a
 * content Uri is copied into that folder first.
 */
package com.app.core.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {
    /** 应用的临时目录 */
    public static String tempDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "jiaoyou";

    /** 图片的本地路径：file 直接取路径，content 复制到临时目录 */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // If the folder cannot be made, opening the output stream fails and the method returns
        // null.
        File dir = new File(tempDir);
        dir.mkdirs();
        // Named from the current time with a .png ending, whatever the source type is.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time and stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /** 清空目录下的文件 */
    public static void clearDir(String path) {
        // Deletes only plain files. Subfolders and their contents stay. A missing path gives null
        // from listFiles and nothing happens.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
