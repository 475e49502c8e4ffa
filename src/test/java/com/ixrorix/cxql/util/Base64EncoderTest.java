/*
 * Checks Base64Encoder.encode against the JDK's basic encoder, which never inserts line breaks.
 */
package com.ixrorix.cxql.util;

import static org.junit.Assert.assertEquals;

import java.util.Base64;

import org.junit.Test;

/** The app's Base64 against the JDK's standard encoder. */
public class Base64EncoderTest {
    @Test
    public void longInputIsPlainBase64() {
        // 100 bytes give 136 characters ending in "==", past the 76-character MIME line length.
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        assertEquals(Base64.getEncoder().encodeToString(data), Base64Encoder.encode(data));
    }
}
