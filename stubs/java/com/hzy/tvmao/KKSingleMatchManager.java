// Stand-in for the IR-code database SDK's one-key matching (com.hzy.tvmao.KKSingleMatchManager), run on the local database.
package com.hzy.tvmao;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hzy.tvmao.db.IrDatabase;
import com.hzy.tvmao.interf.ISingleMatchResult;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.RcTestRemoteKeyV3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The candidates are grouped by the code they send for one test key (power first); the user tries
 * one code per group. A working code keeps only its remotes and moves to the next test key that
 * still tells them apart; a group where no code works ends the match.
 */
public class KKSingleMatchManager {
    private static final int[] TEST_FIDS = {1, 50, 43, 106, 45, 42, 146, 9372, 23};
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<Integer> candidates = new ArrayList<>();
    private int fidIndex;

    public void getMatchKey(int deviceType, String remoteIds, boolean firstMatch, ISingleMatchResult cb) {
        candidates = ids(remoteIds);
        fidIndex = 0;
        next(cb);
    }

    public void keyIsWorking(RcTestRemoteKeyV3 key, ISingleMatchResult cb) {
        candidates = ids(key.remoteIds);
        fidIndex++;
        next(cb);
    }

    public void groupKeyNotWork(List<RcTestRemoteKeyV3> group, ISingleMatchResult cb) {
        for (RcTestRemoteKeyV3 k : group) candidates.removeAll(ids(k.remoteIds));
        next(cb);
    }

    private static List<Integer> ids(String remoteIds) {
        List<Integer> out = new ArrayList<>();
        if (TextUtils.isEmpty(remoteIds)) return out;
        for (String r : remoteIds.split(",")) if (r.trim().matches("\\d+")) out.add(Integer.valueOf(r.trim()));
        return out;
    }

    private void next(ISingleMatchResult cb) {
        if (candidates.isEmpty()) {
            main.post(cb::onNotMatchIR);
            return;
        }
        // the first test key is always tried, even by a single candidate
        for (; fidIndex < TEST_FIDS.length && (candidates.size() > 1 || fidIndex == 0); fidIndex++) {
            List<RcTestRemoteKeyV3> group = group(TEST_FIDS[fidIndex]);
            if (group.size() > 1 || (fidIndex == 0 && !group.isEmpty())) {
                main.post(() -> cb.onNextGroupKey(group));
                return;
            }
        }
        String rid = String.valueOf(candidates.get(0));
        main.post(() -> cb.onMatchedIR(rid));
    }

    /** One test key per distinct code of fid among the candidates; remotes lacking the key are left out. */
    private List<RcTestRemoteKeyV3> group(int fid) {
        Map<String, RcTestRemoteKeyV3> byPulse = new LinkedHashMap<>();
        for (int rid : candidates) {
            IrData d = IrDatabase.irData(rid);
            if (d == null) continue;
            for (IrData.IrKey k : d.keys) {
                if (k.fid != fid || TextUtils.isEmpty(k.pulse)) continue;
                RcTestRemoteKeyV3 t = byPulse.get(k.pulse);
                if (t == null) {
                    t = new RcTestRemoteKeyV3();
                    t.displayName = k.fname;
                    t.pulseData = k.pulse;
                    t.functionId = fid;
                    t.frequency = d.fre;
                    t.remoteIds = String.valueOf(d.rid);
                    byPulse.put(k.pulse, t);
                } else {
                    t.remoteIds += "," + d.rid;
                }
            }
        }
        return new ArrayList<>(byPulse.values());
    }
}
