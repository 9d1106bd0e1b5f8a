// Stand-in for the IR-code database SDK's single-key matching callback.
package com.hzy.tvmao.interf;

import com.seldeno.app.data.RcTestRemoteKeyV3;

import java.util.List;

public interface ISingleMatchResult {
    void onNextGroupKey(List<RcTestRemoteKeyV3> testKeyList);

    void onNotMatchIR();

    void onMatchedIR(String remoteId);

    void onError();
}
