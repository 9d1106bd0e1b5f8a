// Stand-in for the IR-code database SDK's offline-database interface; this build has no offline database.
package com.hzy.tvmao.offline;

public interface BaseSDK {
}
