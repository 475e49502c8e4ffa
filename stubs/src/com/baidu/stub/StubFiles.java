// Helper for the Baidu SDK stand-ins (not part of any vendor SDK): opens the data files that
// feed the fake search and location answers.
package com.baidu.stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StubFiles {

    /** System property naming the folder that holds places.txt and location.properties. */
    public static final String DIR_PROPERTY = "baidu.stub.dir";
    /** Default folder, relative to the working directory (the Maven module dir in tests). */
    public static final String DEFAULT_DIR = "stubs/baidu";

    private StubFiles() {
    }

    /** The named file from the folder above, else the classpath resource "baidu/NAME", else null. */
    public static InputStream open(String name) {
        File file = new File(System.getProperty(DIR_PROPERTY, DEFAULT_DIR), name);
        try {
            if (file.isFile()) {
                return new FileInputStream(file);
            }
        } catch (IOException e) {
            // fall through to the classpath
        }
        return StubFiles.class.getClassLoader().getResourceAsStream("baidu/" + name);
    }
}
