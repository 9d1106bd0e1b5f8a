// Stand-in for the IR-code database SDK facade (com.hzy.tvmao.KookongSDK); answers from the small database in db/IrDatabase.
package com.hzy.tvmao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hzy.tvmao.control.param.FeedbackParam;
import com.hzy.tvmao.control.param.UirUploadParam;
import com.hzy.tvmao.db.IrDatabase;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.utils.callback.ProgressCallback;
import com.hzy.tvmao.utils.json.JacksonProxy;
import com.hzy.tvmao.utils.json.KKJsonProxy;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.FeedbackResult;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;
import com.seldeno.app.data.UirBrandListResult;
import com.seldeno.app.data.UirIRDataResult;
import com.seldeno.app.data.UirListResult;
import com.seldeno.app.data.UirUploadResult;
import com.seldeno.sdk.ir.Logger;
import com.seldeno.sdk.ir.SdkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KookongSDK {
    public static final int ERR_NOT_FOUND = -1;
    private static Context context;
    private static KKJsonProxy jsonProxy;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Remotes uploaded by users (the "UIR" library), by uirId; kept for the life of the process. */
    private static final Map<Integer, UirUploadParam> UIRS = new LinkedHashMap<>();
    private static int nextUirId = 900001, nextFeedbackId = 1;

    static {
        // one uploaded TV remote to start the library with: keys learned from a Hisense remote
        UirUploadParam p = new UirUploadParam();
        p.setUserName("okux");
        p.setDeviceType(2);
        p.setDeviceTypeName("TV");
        p.setBrandId(12);
        p.setBrandName("Hisense");
        p.setRcModel("CN3A57");
        UirUploadParam.UirData data = new UirUploadParam.UirData();
        data.setFrequency(IrDatabase.CARRIER);
        List<UirUploadParam.Uirkey> keys = new ArrayList<>();
        for (IrData.IrKey k : IrDatabase.irData(2122).keys) {
            UirUploadParam.Uirkey u = new UirUploadParam.Uirkey();
            u.setFid(k.fid);
            u.setFname(k.fname);
            u.setPulse(k.pulse);
            keys.add(u);
        }
        data.setIrkeys(keys);
        p.setUirData(data);
        UIRS.put(nextUirId++, p);
    }

    public static boolean init(Context ctx, String appKey) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return !TextUtils.isEmpty(appKey);
    }

    public static void setDebugMode(boolean debug) {
        Logger.setEnabled(debug);
    }

    /**
     * The flag is ignored because no request goes over the network here, unlike the SDK, which
     * uses it to choose HTTPS or plain HTTP for its server calls.
     */
    public static void setUseHttps(boolean useHttps) {
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized KKJsonProxy getJsonProxy() {
        if (jsonProxy == null) jsonProxy = new JacksonProxy();
        return jsonProxy;
    }

    public static String getClientId() {
        return SdkUtils.getDeviceId();
    }

    private static <T> void ok(IRequestResult<T> cb, T data) {
        MAIN.post(() -> cb.onSuccess("", data));
    }

    private static void fail(IRequestResult<?> cb, int code, String msg) {
        MAIN.post(() -> cb.onFail(code, msg));
    }

    /** The small database holds the same brands for every country. */
    public static void getBrandListFromNet(int deviceType, String country, IRequestResult<BrandList> cb) {
        BrandList list = new BrandList();
        list.brandList = IrDatabase.brands(deviceType);
        ok(cb, list);
    }

    public static void getAllRemoteIds(int deviceType, int brandId, String country, IRequestResult<RemoteList> cb) {
        remoteList(IrDatabase.remoteIds(deviceType, brandId), cb);
    }

    /** Set-top boxes of an operator: the remotes of the box brands the operator hands out. */
    public static void getAllRemoteIds(int deviceType, int brandId, int spId, int areaId, IRequestResult<RemoteList> cb) {
        String[] sp = IrDatabase.operators().get(spId);
        if (sp == null || Integer.parseInt(sp[0]) != areaId) {
            fail(cb, ERR_NOT_FOUND, "no operator " + spId + " in area " + areaId);
            return;
        }
        List<Integer> rids = new ArrayList<>();
        for (String b : sp[4].split(",")) rids.addAll(IrDatabase.remoteIds(deviceType, Integer.parseInt(b)));
        remoteList(rids, cb);
    }

    private static void remoteList(List<Integer> rids, IRequestResult<RemoteList> cb) {
        if (rids.isEmpty()) {
            fail(cb, ERR_NOT_FOUND, "no remote");
            return;
        }
        RemoteList list = new RemoteList();
        list.rids = rids;
        ok(cb, list);
    }

    /** rids: one id or ids joined by commas. */
    public static void getIRDataById(String rids, int deviceType, IRequestResult<IrDataList> cb) {
        List<IrData> out = new ArrayList<>();
        for (String r : rids.split(",")) {
            IrData d = r.trim().matches("\\d+") ? IrDatabase.irData(Integer.parseInt(r.trim())) : null;
            if (d != null) out.add(d);
        }
        if (out.isEmpty()) fail(cb, ERR_NOT_FOUND, "no IR data for " + rids);
        else ok(cb, new IrDataList(out));
    }

    public static void getAreaId(String province, String city, String district, IRequestResult<Integer> cb) {
        int id = IrDatabase.areaId(province);
        if (id < 0) fail(cb, ERR_NOT_FOUND, "no data for area " + province);
        else ok(cb, id);
    }

    public static void getOperaters(int areaId, IRequestResult<SpList> cb) {
        SpList list = new SpList();
        list.spList = new ArrayList<>();
        for (String[] f : IrDatabase.operators().values()) {
            if (Integer.parseInt(f[0]) != areaId) continue;
            SpList.Sp sp = new SpList.Sp();
            sp.spId = Integer.parseInt(f[1]);
            sp.spName = f[2];
            sp.type = Integer.parseInt(f[3]);
            list.spList.add(sp);
        }
        ok(cb, list);
    }

    public static void getIPTV(int spId, IRequestResult<StbList> cb) {
        String[] sp = IrDatabase.operators().get(spId);
        if (sp == null) {
            fail(cb, ERR_NOT_FOUND, "no operator " + spId);
            return;
        }
        StbList list = new StbList();
        list.stbList = new ArrayList<>();
        for (String b : sp[4].split(",")) {
            StbList.Stb stb = new StbList.Stb();
            stb.bid = Integer.parseInt(b);
            stb.bname = IrDatabase.brand(stb.bid).cname;
            stb.remotes = new ArrayList<>();
            for (int rid : IrDatabase.remoteIds(1, stb.bid)) {
                StbList.Remote r = new StbList.Remote();
                r.rid = rid;
                stb.remotes.add(r);
            }
            list.stbList.add(stb);
        }
        ok(cb, list);
    }

    public static void getUirBrandList(int deviceType, IRequestResult<UirBrandListResult> cb) {
        UirBrandListResult res = new UirBrandListResult();
        res.uirBrands = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        synchronized (UIRS) {
            for (UirUploadParam p : UIRS.values()) {
                if (p.getDeviceType() != deviceType || seen.contains(p.getBrandId())) continue;
                seen.add(p.getBrandId());
                UirBrandListResult.UirBrand b = new UirBrandListResult.UirBrand();
                b.brandId = p.getBrandId();
                b.name = p.getBrandName();
                res.uirBrands.add(b);
            }
        }
        // no learned remote of this type uploaded yet: the service answers "not found", as getUirData does
        if (res.uirBrands.isEmpty()) {
            fail(cb, ERR_NOT_FOUND, "no uploaded remotes of type " + deviceType);
            return;
        }
        ok(cb, res);
    }

    /** Uploaded remotes of a device type and brand; keyword (may be null) filters on the model. */
    public static void getUirList(int deviceType, int brandId, String brandName, String keyword, IRequestResult<UirListResult> cb) {
        UirListResult res = new UirListResult();
        res.uirs = new ArrayList<>();
        synchronized (UIRS) {
            for (Map.Entry<Integer, UirUploadParam> e : UIRS.entrySet()) {
                UirUploadParam p = e.getValue();
                if (p.getDeviceType() != deviceType || p.getBrandId() != brandId) continue;
                if (keyword != null && (p.getRcModel() == null || !p.getRcModel().contains(keyword))) continue;
                UirListResult.Uir u = new UirListResult.Uir();
                u.uirId = e.getKey();
                u.deviceTypeName = p.getDeviceTypeName();
                u.brandName = p.getBrandName();
                u.model = p.getRcModel();
                res.uirs.add(u);
            }
        }
        ok(cb, res);
    }

    public static void getUirData(int uirId, IRequestResult<UirIRDataResult> cb) {
        UirUploadParam p;
        synchronized (UIRS) {
            p = UIRS.get(uirId);
        }
        if (p == null) {
            fail(cb, ERR_NOT_FOUND, "no uploaded remote " + uirId);
            return;
        }
        UirIRDataResult res = new UirIRDataResult();
        res.uirId = uirId;
        res.fre = p.getUirData().getFrequency();
        res.type = 1;
        res.irkeys = new ArrayList<>();
        for (UirUploadParam.Uirkey k : p.getUirData().getIrkeys()) {
            UirIRDataResult.UirKey key = new UirIRDataResult.UirKey();
            key.fid = k.getFid();
            key.fname = k.getFname();
            key.pulse = k.getPulse();
            res.irkeys.add(key);
        }
        ok(cb, res);
    }

    /** Stores a learned remote; a uirId above 0 replaces that upload, otherwise a new id is given. */
    public static void uirUpload(UirUploadParam param, ProgressCallback progress, IRequestResult<UirUploadResult> cb) {
        if (param.getUirData() == null || param.getUirData().getIrkeys() == null || param.getUirData().getIrkeys().isEmpty()) {
            fail(cb, ERR_NOT_FOUND, "no IR keys to upload");
            return;
        }
        UirUploadResult res = new UirUploadResult();
        synchronized (UIRS) {
            res.uirId = param.getUirId() > 0 ? param.getUirId() : nextUirId++;
            UIRS.put(res.uirId, param);
        }
        if (progress != null) MAIN.post(() -> progress.onProgressUpdate(1, 100, "uploaded"));
        ok(cb, res);
    }

    /** Accepts a feedback with a description; the photos are not kept. */
    public static void feedbackIr(FeedbackParam param, ProgressCallback progress, IRequestResult<FeedbackResult> cb) {
        if (TextUtils.isEmpty(param.getDesc())) {
            fail(cb, ERR_NOT_FOUND, "desc is required");
            return;
        }
        int id;
        synchronized (UIRS) {
            id = nextFeedbackId++;
        }
        if (progress != null) MAIN.post(() -> progress.onProgressUpdate(1, 100, "sent"));
        ok(cb, new FeedbackResult(id));
    }
}
