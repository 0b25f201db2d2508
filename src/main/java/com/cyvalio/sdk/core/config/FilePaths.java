/*
 * Fixed storage names: two bare file names and two paths that begin with a slash.
 */
package com.cyvalio.sdk.core.config;

public class FilePaths {
    public static final String casFileName = "CAS.DAT";
    public static final String mqwDirPath = "/Android/data/code/mqw/";
    public static final String wsaFilePath = "/Android/data/code/WSA1.DAT";
    public static final String ndqName = "ndq";
}
