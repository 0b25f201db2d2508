/*
 * Rewrites an Android manifest's screen orientation. applyOrientation reads the project's file,
 * blanks the region between the start and end markers, merges in the marked region from each
 * registered module's file, substitutes the placeholder and flips orientation attributes. It then
 * writes the result over the project's file. The setters must supply the enabled flag, root path,
 * project name, file name, both markers and orientation first. Root path, project name,
 * orientation and the module list are static, so every instance shares them.
 */
package com.cyvalio.sdk.core.orientation;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 方向管理清单修改工具
 */
public class ManifestOrientationPatcher {
    private static List<String> subModules = new ArrayList();
    private static String orientation;
    private static String projectName;
    private static String rootPath;
    private String endMarker;
    private String enabled;
    private String fileName;
    private String moduleName;
    private String outputName;
    private String startMarker;

    public void applyOrientation() {
        // Only the exact lowercase string "true" enables the run; anything else, null included,
        // makes the method do nothing.
        if ("true".equals(enabled)) {
            System.out.println("hello,world" + subModules);
            System.out.println(rootPath);
            System.out.println(projectName);
            // Each file sits in a sibling of rootPath: with rootPath R, project P and file F, the
            // path is R/../P/F.
            String manifestPath = String.format("%s/../%s/%s", new Object[]{rootPath, projectName, fileName});
            System.out.println(manifestPath);
            // readFile returns null for a missing file, and extractSection then fails, so the
            // project file must exist. Missing module files are skipped below.
            String content = extractSection(readFile(manifestPath));
            for (String module : subModules) {
                String modulePath = String.format("%s/../%s/%s", new Object[]{rootPath, module, fileName});
                System.out.println(modulePath);
                String moduleContent = readFile(modulePath);
                if (moduleContent != null) {
                    // Only OrientationParseException, raised when a module file has no end marker,
                    // is swallowed. The plain RuntimeException for a section that cannot be placed
                    // stops the run before anything is written.
                    try {
                        content = mergeSection(moduleContent, content);
                    } catch (OrientationParseException ignored) {
                    }
                }
            }
            // The placeholder is replaced with orientation verbatim, so orientation must be set,
            // since replace rejects null.
            String replaced = content.replace("$${notNeedScreen}", orientation).replace("$${notNeedScreen}", orientation);
            // Any non-empty orientation turns portrait attributes into landscape. An empty one
            // turns landscape into portrait, so "" rewrites android:screenOrientation="landscape"
            // as "portrait".
            if (orientation.length() == 0) {
                writeFile(manifestPath, replaced.replaceAll("android:screenOrientation=\"landscape\"", "android:screenOrientation=\"portrait\""));
            } else {
                writeFile(manifestPath, replaced.replaceAll("android:screenOrientation=\"portrait\"", "android:screenOrientation=\"landscape\""));
            }
        }
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String name) {
        projectName = name;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String path) {
        if (path != null) {
            rootPath = path;
        }
    }

    public String getEndMarker() {
        return endMarker;
    }

    public void setEndMarker(String marker) {
        endMarker = marker;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String value) {
        enabled = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String name) {
        fileName = name;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String value) {
        orientation = value;
    }

    public String getStartMarker() {
        return startMarker;
    }

    public void setStartMarker(String marker) {
        startMarker = marker;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getOutputName() {
        return outputName;
    }

    /**
     * Adds to the static list shared by all instances, which is never cleared. Duplicates are kept
     * and each is merged again, and moduleName keeps only the last name.
     */
    public void addModuleName(String name) {
        moduleName = name;
        subModules.add(name);
    }

    public void setOutputName(String name) {
        outputName = name;
    }

    public static class OrientationParseException extends RuntimeException {
        public OrientationParseException(String message, Throwable cause) {
            super(message, cause);
        }

        public OrientationParseException() {
        }

        public OrientationParseException(String message) {
            super(message);
        }

        public OrientationParseException(Throwable cause) {
            super(cause);
        }
    }

    private String readFile(String path) {
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            // Sizes the buffer from available() and reads once. A missing file gives null, and any
            // other failure is rethrown unchecked.
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            fileInputStream.close();
            return new String(bytes, "UTF-8");
        } catch (FileNotFoundException ignored) {
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void writeFile(String path, String content) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(content.getBytes("UTF-8"));
            fileOutputStream.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // keeps every line except those between the start marker and the next end marker
    private String extractSection(String content) {
        boolean keep = true;
        StringBuffer stringBuffer = new StringBuffer();
        // The end check runs before the append and the start check after it. So both marker lines
        // stay in the output while the lines between them are dropped, and mergeSection needs
        // those markers to find the slot.
        for (String line : content.split("\\n")) {
            if (line.indexOf(endMarker) >= 0) {
                keep = true;
            }
            if (keep) {
                stringBuffer.append(line);
                stringBuffer.append("\n");
            }
            if (line.indexOf(startMarker) >= 0) {
                keep = false;
            }
        }
        return stringBuffer.toString().trim();
    }

    // replaces the marked section of the base content with the one found in the module content
    private String mergeSection(String moduleContent, String baseContent) {
        boolean foundEnd = false;
        boolean merged = false;
        String[] moduleLines = moduleContent.split("\\n");
        String[] baseLines = baseContent.split("\\n");
        List sectionLines = new ArrayList();
        // Collects from the first line containing startMarker through the first line containing
        // endMarker, markers included, matching by substring.
        for (String line : moduleLines) {
            if (sectionLines.size() > 0) {
                sectionLines.add(line);
            }
            if (line.indexOf(startMarker) >= 0) {
                sectionLines.add(line);
            }
            if (line.indexOf(endMarker) >= 0) {
                foundEnd = true;
                break;
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (sectionLines.size() > 0 && foundEnd) {
            boolean copying = true;
            for (String line : baseLines) {
                // Base lines match the module's marker lines by whole trimmed text, not by
                // substring. On the start line the module's inner lines are emitted and copying
                // stops before that line is written, so neither base marker line survives. For
                // example, module lines S,A,B,E and base lines x,S,E,y give x,A,B,y.
                if (line.trim().equals(((String) sectionLines.get(0)).trim())) {
                    for (int i = 1; i < sectionLines.size() - 1; i++) {
                        stringBuffer.append((String) sectionLines.get(i));
                        stringBuffer.append("\n");
                    }
                    copying = false;
                }
                if (copying) {
                    stringBuffer.append(line);
                    stringBuffer.append("\n");
                }
                if (line.trim().equals(((String) sectionLines.get(sectionLines.size() - 1)).trim())) {
                    copying = true;
                    merged = true;
                }
            }
        }
        if (merged) {
            return stringBuffer.toString().trim();
        }
        // An end marker whose collected section found no match in the base raises a plain
        // RuntimeException; a missing end marker raises OrientationParseException.
        if (foundEnd) {
            throw new RuntimeException("not suc:" + ((String) sectionLines.get(0)).trim());
        }
        throw new OrientationParseException("parse not suc");
    }
}
