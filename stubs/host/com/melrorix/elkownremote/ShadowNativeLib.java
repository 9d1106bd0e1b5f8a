// Stand-in for the native library elkownremote behind com.melrorix.elkownremote.NativeLib: hands text through unchanged.
package com.melrorix.elkownremote;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Encodes and decodes nothing. Register it in the Robolectric config: it also makes Robolectric
 * instrument NativeLib, whose System.loadLibrary call then does nothing.
 */
@Implements(className = "com.melrorix.elkownremote.NativeLib")
public class ShadowNativeLib {

    @Implementation
    protected String encodestringFromJNI(String text) {
        return text;
    }

    @Implementation
    protected String dencodestringFromJNI(String text) {
        return text;
    }
}
