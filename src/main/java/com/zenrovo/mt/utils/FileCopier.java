/*
 * Extracts every entry of a zip file into a target folder, creating folders as needed and copying
 * each file through an 8 KB buffer. Entries are written in the archive's order, and an existing
 * file at the same path is overwritten.
 */
package com.zenrovo.mt.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Puts a downloaded effect package in place: the zip's entries are written into the resource
 * folder, where the SDK finds the effect by name.
 */
public class FileCopier {

    public static void unzip(File archive, File destDir) throws IOException {
        String destPath = destDir.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(archive)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                File out = new File(destDir, entry.getName());
                // An entry such as "../a.png" resolves outside destDir and stops the whole unzip
                // with IOException; files written before it stay in place.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
