// Stand-in for the IR-code database behind the KookongSDK cloud: a small table of brands, remotes and NEC key codes.
package com.hzy.tvmao.db;

import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Remotes are rows "type|brandId|rid:address[:acProfile],..."; each non-AC key is an NEC code
 * (16-bit address of the remote, 8-bit command of the key) encoded to a 38 kHz timing pattern.
 * AC remotes (type 5) are of IrData.type 2: their codes come from KKACManagerV2.
 */
public class IrDatabase {
    public static final int CARRIER = 38000;

    // id|cname|ename|pinyin
    private static final String[] BRANDS = {
            "447|倍科|Beko|beike", "657|歌林|Kolin|gelin", "10|索尼|Sony|suoni", "11|三星|Samsung|sanxing",
            "12|海信|Hisense|haixin", "13|TCL|TCL|TCL", "14|小米|Xiaomi|xiaomi", "15|格力|Gree|geli",
            "16|美的|Midea|meidi", "17|海尔|Haier|haier", "18|飞利浦|Philips|feilipu", "19|先锋|Pioneer|xianfeng",
            "20|天龙|Denon|tianlong", "21|爱普生|Epson|aipusheng", "22|明基|BenQ|mingji", "23|佳能|Canon|jianeng",
            "24|尼康|Nikon|nikang", "25|艾美特|Airmate|aimeite", "26|戴森|Dyson|daisen", "27|史密斯|A.O.Smith|shimisi",
            "28|科沃斯|Ecovacs|kewosi", "29|石头|Roborock|shitou", "30|杜亚|Dooya|duya", "31|亚都|Yadu|yadu",
            "32|好太太|Haotaitai|haotaitai", "33|奔腾|Povos|benteng", "34|华为|Huawei|huawei", "35|天猫|Tmall|tianmao",
            "36|创维|Skyworth|chuangwei", "37|九联|Unionman|jiulian", "38|华数|Wasu|huashu", "39|先科|SAST|xianke",
            "40|雅马哈|Yamaha|yamaha", "41|松下|Panasonic|songxia"};

    // type|brandId|rid:NEC address (hex); for type 5: rid:frame address:capability profile
    private static final String[] REMOTES = {
            "1|36|1361:4F,1362:4E", "1|37|1371:22,1372:2A", "1|38|1381:61,1382:62",
            "2|447|3972:04,3973:40", "2|10|2101:01,2102:97", "2|11|2111:07,2112:0E", "2|12|2121:BF,2122:3F", "2|13|2131:D5,2132:DA",
            "3|14|3141:6E,3142:6F", "3|34|3341:A0,3342:A1", "3|35|3351:58",
            "4|10|4101:1A,4102:1B", "4|18|4181:2F,4182:2E", "4|39|4391:0D",
            "5|657|4991:26:A,4992:27:B", "5|15|5151:28:A,5152:29:C", "5|16|5161:4D:A,5162:4E:B",
            "6|21|6211:83,6212:84", "6|22|6221:30,6222:31", "6|14|6141:70",
            "7|19|7191:A5,7192:A6", "7|20|7201:02,7202:03", "7|40|7401:7A,7402:7E",
            "8|25|8251:80,8252:81", "8|16|8161:12,8162:13", "8|26|8261:C0",
            "9|23|9231:B1", "9|24|9241:B4", "9|10|9101:B9",
            "10|18|10181:00,10182:EF", "10|41|10411:C4",
            "11|18|11181:2C,11182:2D", "11|14|11141:71", "11|26|11261:C1",
            "12|27|12271:35,12272:36", "12|17|12171:18,12172:19", "12|16|12161:14",
            "13|25|13251:82,13252:85", "13|16|13161:15", "13|17|13171:1C",
            "14|28|14281:E0,14282:E1", "14|29|14291:E8", "14|14|14141:72",
            "15|30|15301:F0,15302:F1", "15|14|15141:73",
            "16|31|16311:3A,16312:3B", "16|16|16161:16",
            "17|32|17321:5A,17322:5B", "17|14|17141:74",
            "18|33|18331:66,18332:67", "18|16|18161:17"};

    // key sets per device type: fid:NEC command (hex)
    private static final String TV = "1:08,106:09,50:02,51:03,43:00,44:01,45:43,42:44,46:40,47:41,48:07,49:06,116:28,121:5B,111:0B,"
            + "56:10,61:11,66:12,71:13,76:14,81:15,86:16,91:17,96:18,101:19,2267:1A,10195:1B";
    private static final String PLAYER = "1:08,50:02,51:03,106:09,42:44,45:43,46:40,47:41,48:07,49:06,141:21,146:22,151:23,161:24,"
            + "166:25,201:26,206:27,116:28,10380:2A,56:10,61:11,66:12,71:13,76:14,81:15,86:16,91:17,96:18,101:19";
    private static final Map<Integer, String> KEYS = new HashMap<>();
    private static final Map<Integer, String> AC_PROFILES = new HashMap<>();
    private static final Map<Integer, String> NAMES = new HashMap<>();

    static {
        KEYS.put(1, TV + ",146:30,161:31,201:32,206:33");
        KEYS.put(2, TV);
        KEYS.put(3, "1:08,42:44,45:43,46:40,47:41,48:07,49:06,50:02,51:03,116:28,136:1C,437:1D");
        KEYS.put(4, PLAYER);
        KEYS.put(6, "1:08,5912:0A,42:44,45:43,46:40,47:41,48:07,49:06,50:02,51:03,106:09,116:28,111:0B,2807:2B,2812:2C");
        KEYS.put(7, PLAYER + ",111:0B");
        KEYS.put(8, "1:01,9372:02,9362:03,9367:04,23:05");
        KEYS.put(9, "9637:01");
        KEYS.put(10, "1:01,5907:02,5912:03,57:04");
        KEYS.put(11, "1:01,23:05,699:06,9367:07");
        KEYS.put(12, "1:01,3:02,4:03,23:05");
        KEYS.put(13, "1:01,3:02,4:03,23:05");
        KEYS.put(14, "1:01,46:02,47:03,48:04,49:05,136:06,166:07,2301:08,2305:09");
        KEYS.put(15, "1:01,10380:02,161:03,10072:04");
        KEYS.put(16, "1:01,22:02,23:05,31:06,52:07,1128:08");
        KEYS.put(17, "1:01,52:02,161:03,699:04,829:05,833:06,3071:07");
        KEYS.put(18, "1:01,2:02,23:05,1304:06,3058:07,3059:08");
        // AC capability profiles: KKACManagerV2.EXT_MODES;EXT_TEMP;EXT_WIND;EXT_UD
        AC_PROFILES.put((int) 'A', "0,1,2,3,4;16,30;0,1,2,3;0,1,2,3,4");
        AC_PROFILES.put((int) 'B', "0,1,2,3,4;16,30;0,1,2,3;0");
        AC_PROFILES.put((int) 'C', "0,1,2,3;17,30;0,1,2,3;1,2,3");
        String names = "1:power,2:mode,3:temp+,4:temp-,5:wind speed,6:swing,7:wind direction,8:super,9:timer off,10:timer on,"
                + "11:light,22:sleep,23:timer,31:anion,42:ok,43:ch+,44:ch-,45:menu,46:up,47:down,48:left,49:right,50:vol+,"
                + "51:vol-,52:dry,56:0,57:brightness,61:1,66:2,71:3,76:4,81:5,86:6,91:7,96:8,101:9,106:mute,111:input,"
                + "116:back,121:exit,136:home,141:rewind,146:play,151:forward,161:stop,166:pause,201:previous,206:next,"
                + "437:settings,699:light,829:heat dry,833:air dry,1128:constant humidity,1304:massage,2267:look back,"
                + "2301:spot,2305:charge,2807:zoom+,2812:zoom-,3058:temp+,3059:temp-,3071:down,5907:on,5912:off,9362:oscillate,"
                + "9367:mode,9372:wind class,9637:shutter,10072:pause,10195:-/--,10380:open";
        for (String p : names.split(",")) {
            int c = p.indexOf(':');
            NAMES.put(Integer.parseInt(p.substring(0, c)), p.substring(c + 1));
        }
    }

    /** Brands that have remotes of this device type, in table order. */
    public static List<BrandList.Brand> brands(int deviceType) {
        List<BrandList.Brand> out = new ArrayList<>();
        for (String row : REMOTES) {
            String[] r = row.split("\\|");
            if (Integer.parseInt(r[0]) == deviceType) out.add(brand(Integer.parseInt(r[1])));
        }
        return out;
    }

    public static BrandList.Brand brand(int brandId) {
        for (String row : BRANDS) {
            String[] b = row.split("\\|");
            if (Integer.parseInt(b[0]) == brandId) {
                BrandList.Brand brand = new BrandList.Brand();
                brand.brandId = brandId;
                brand.cname = b[1];
                brand.ename = b[2];
                brand.pinyin = b[3];
                brand.initial = b[3].substring(0, 1).toUpperCase();
                return brand;
            }
        }
        return null;
    }

    /** Remote ids of a brand for a device type (brandId 0: every brand). */
    public static List<Integer> remoteIds(int deviceType, int brandId) {
        List<Integer> out = new ArrayList<>();
        for (String row : REMOTES) {
            String[] r = row.split("\\|");
            if (Integer.parseInt(r[0]) != deviceType || (brandId != 0 && Integer.parseInt(r[1]) != brandId)) continue;
            for (String e : r[2].split(",")) out.add(Integer.parseInt(e.split(":")[0]));
        }
        return out;
    }

    /** The remote's data, or null when the id is unknown. */
    public static IrData irData(int rid) {
        for (String row : REMOTES) {
            String[] r = row.split("\\|");
            for (String e : r[2].split(",")) {
                String[] f = e.split(":");
                if (Integer.parseInt(f[0]) == rid) return build(Integer.parseInt(r[0]), rid, Integer.parseInt(f[1], 16), f.length > 2 ? f[2] : null);
            }
        }
        return null;
    }

    public static String keyName(int fid) {
        String n = NAMES.get(fid);
        return n != null ? n : "key " + fid;
    }

    private static IrData build(int deviceType, int rid, int address, String acProfile) {
        IrData d = new IrData();
        d.rid = rid;
        d.fre = CARRIER;
        d.mt = "";
        d.extJSON = "";
        d.uiUrl = "";
        d.exts = new HashMap<>();
        d.keys = new ArrayList<>();
        if (acProfile != null) {
            d.type = 2;
            String[] p = AC_PROFILES.get((int) acProfile.charAt(0)).split(";");
            for (int i = 0; i < p.length; i++) d.exts.put(i + 1, p[i]);
            d.exts.put(5, Integer.toString(address));
            for (int fid : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 22}) d.keys.add(key(fid, ""));
            return d;
        }
        d.type = 1;
        // even rids use the extended NEC form (16-bit address), odd ones address + inverted address
        int addr16 = rid % 2 == 0 ? (address | ((address ^ 0x5A) << 8)) : (address | ((~address & 0xFF) << 8));
        for (String p : KEYS.get(deviceType).split(",")) {
            String[] f = p.split(":");
            d.keys.add(key(Integer.parseInt(f[0]), nec(addr16, Integer.parseInt(f[1], 16))));
        }
        return d;
    }

    private static IrData.IrKey key(int fid, String pulse) {
        IrData.IrKey k = new IrData.IrKey();
        k.fid = fid;
        k.fname = keyName(fid);
        k.pulse = pulse;
        k.fkey = "";
        k.dcode = "";
        k.scode = "";
        k.exts = new HashMap<>();
        return k;
    }

    /** NEC frame: 9 ms mark, 4.5 ms space, 32 bits LSB first (address 16 bits, command, ~command), stop mark. */
    public static String nec(int address16, int command) {
        long bits = (address16 & 0xFFFF) | ((long) (command & 0xFF) << 16) | ((long) (~command & 0xFF) << 24);
        return join(pulseDistance(9000, 4500, bits, 32));
    }

    /**
     * Pulse-distance coding: 560 us mark, then 560 us space for 0 or 1690 us for 1; LSB first; closing mark and a
     * 40 ms gap, so the pattern is whole mark/space pairs (as the dongle's PairCodec reads it).
     */
    public static int[] pulseDistance(int leadMark, int leadSpace, long bits, int count) {
        int[] p = new int[2 * count + 4];
        p[0] = leadMark;
        p[1] = leadSpace;
        for (int i = 0; i < count; i++) {
            p[2 + 2 * i] = 560;
            p[3 + 2 * i] = ((bits >> i) & 1) == 1 ? 1690 : 560;
        }
        p[p.length - 2] = 560;
        p[p.length - 1] = 40000;
        return p;
    }

    public static String join(int[] p) {
        StringBuilder sb = new StringBuilder();
        for (int v : p) sb.append(sb.length() > 0 ? "," : "").append(v);
        return sb.toString();
    }

    /** Operators by area: areaId|spId|name|type(0 cable, 1 IPTV)|box brand ids. */
    public static final String[] OPERATORS = {
            "110000|1001|歌华有线|0|36,37", "110000|1002|北京联通IPTV|1|37,38",
            "310000|2001|东方有线|0|36,38", "310000|2002|上海电信IPTV|1|37"};

    /** Area id of a province, for the areas that have operators; -1 otherwise. */
    public static int areaId(String province) {
        if (province == null) return -1;
        if (province.contains("北京") || province.toLowerCase().contains("beijing")) return 110000;
        if (province.contains("上海") || province.toLowerCase().contains("shanghai")) return 310000;
        return -1;
    }

    /** Rows of OPERATORS split in fields, keyed by spId. */
    public static Map<Integer, String[]> operators() {
        Map<Integer, String[]> out = new LinkedHashMap<>();
        for (String row : OPERATORS) {
            String[] f = row.split("\\|");
            out.put(Integer.parseInt(f[1]), f);
        }
        return out;
    }
}
