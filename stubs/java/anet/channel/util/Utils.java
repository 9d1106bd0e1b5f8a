// Stand-in for anet.channel.util.Utils (the network layer of Umeng push): holds the application context.
package anet.channel.util;

import android.content.Context;

public class Utils {
    /** Set by the application at start, as the push SDK's start-up does. */
    public static Context context;
}
