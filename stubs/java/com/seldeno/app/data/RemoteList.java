// Stand-in for the IR-code database SDK's RemoteList (candidate remote ids).
package com.seldeno.app.data;

import java.util.List;

public class RemoteList implements SerializableEx {
    public List<Integer> rids;
}
