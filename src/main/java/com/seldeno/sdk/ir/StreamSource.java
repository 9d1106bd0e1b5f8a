/*
 * Pairs display names with file paths, drops pairs whose path is null, and opens one input stream
 * per remaining path through ControlUtils.openStream2.
 */
package com.seldeno.sdk.ir;

import com.hzy.tvmao.control.ControlUtils;

import java.io.IOException;
import java.io.InputStream;

public class StreamSource {

    private String[] names;
    private String[] paths;

    /**
     * Names and paths match by index, so names must be at least as long as paths whenever a path
     * is null. For example, names [a,b,c] with paths [p,null,r] become [a,c] and [p,r]. With no
     * null path, both arrays are kept as given.
     */
    public StreamSource(String[] names, String[] paths) {
        // drop the entries whose path is null
        int newLength = paths.length;

        for (int i = 0; i < paths.length; i++) {
            if (null == paths[i]) {
                newLength --;
            }
        }

        if (newLength != paths.length) {
            String[] newNames = new String[newLength];
            String[] newPaths = new String[newLength];

            int targetIndex = 0;
            for (int i = 0; i < paths.length; i++) {
                if (null != paths[i]) {
                    newNames[targetIndex] = names[i];
                    newPaths[targetIndex] = paths[i];
                    targetIndex ++;
                }
            }

            this.names = newNames;
            this.paths = newPaths;

        } else {
            this.names = names;
            this.paths = paths;
        }
    }

    public String[] getNames() {
        return names;
    }

    /**
     * Streams come back in the same order as getNames. Exceptions from openStream2 propagate to
     * the caller, who owns and must close the returned streams.
     */
    public InputStream[] openStreams() throws IOException {
        InputStream[] targetSoureces = new InputStream[paths.length];

        for (int i = 0; i < paths.length; i++) {
            targetSoureces[i] = ControlUtils.openStream2(paths[i]);
        }

        return targetSoureces;
    }
}
