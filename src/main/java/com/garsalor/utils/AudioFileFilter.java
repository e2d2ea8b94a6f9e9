/*
 * Accepts readable, non-hidden files whose extension names a SupportedFileFormat constant, and
 * optionally directories, for use with File.listFiles(FileFilter).
 */
package com.garsalor.utils;

import java.io.File;
import java.io.FileFilter;

public class AudioFileFilter implements FileFilter {

    public final boolean acceptDirectories;

    public AudioFileFilter() {
        this(true);
    }

    public AudioFileFilter(boolean acceptDirectories) {
        this.acceptDirectories = acceptDirectories;
    }

    /**
     * Returns the text after the last dot, or null when there is no dot or the dot is first:
     * "a.b.MP3" gives "MP3", ".flac" gives null, "song." gives an empty string.
     */
    public String getExtension(File f) {
        int idx = f.getName().lastIndexOf('.');

        return idx > 0
                ? f.getName().substring(idx + 1)
                : null;
    }

    @Override
    public boolean accept(File f) {
        // Hidden or unreadable entries are rejected before the directory check, so even a
        // directory fails here when acceptDirectories is true.
        if (!f.isHidden() && f.canRead()) {
            if (f.isDirectory()) {
                return acceptDirectories;
            }

            String fileSuffix = getExtension(f);

            if (fileSuffix == null) {
                return false;
            }
            try {
                // Matching goes by constant names, not by fileSuffix: "Mp3" becomes "MP3" and
                // matches, while an empty or unknown suffix makes valueOf throw, which means
                // reject.
                SupportedFileFormat.valueOf(fileSuffix.toUpperCase());

                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        return false;
    }

    public enum SupportedFileFormat {

        FLAC("flac"), MP3("mp3");

        private final String fileSuffix;

        SupportedFileFormat(String fileSuffix) {
            this.fileSuffix = fileSuffix;
        }

        public String getFileSuffix() {
            return fileSuffix;
        }

    }
}
