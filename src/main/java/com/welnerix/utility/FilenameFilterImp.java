/*
 * Accepts directory entries whose names end with the suffix given at construction; the match is
 * case-sensitive and ignores the directory.
 */
package com.welnerix.utility;

import java.io.File;
import java.io.FilenameFilter;

public class FilenameFilterImp implements FilenameFilter {

    private final String suffix;

    public FilenameFilterImp(String suffix) {
        this.suffix = suffix;
    }


    @Override
    public boolean accept(File dir, String name) {

        return name.endsWith(this.suffix);
    }
}
