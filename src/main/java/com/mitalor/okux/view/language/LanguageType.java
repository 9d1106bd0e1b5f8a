/*
 * Numbers each display language choice from 0 to 30 and maps those numbers back to constants. It
 * also holds the plain language tags that LanguageSwitchActivity compares against the stored tag.
 * The numbers line up with the row order of the language list, so a row position passes straight
 * through valueOf(int). The string tags are separate static fields and are not attached to the
 * constants, so nothing in this enum links a number to its tag.
 */
package com.mitalor.okux.view.language;

public enum LanguageType {

    /**
     * The numbers run 0 to 30 in declaration order, so ordinal() and getValue() agree. Each number
     * must also equal the row's position in LanguageSwitchActivity's list.
     */
    LANGUAGE_TYPE_FOLLOW_SYSTEM(0),
    LANGUAGE_TYPE_CHINESE(1),
    LANGUAGE_TYPE_ENGLISH(2),
    LANGUAGE_TYPE_Korean(3),
    LANGUAGE_TYPE_Portuguese(4),
    LANGUAGE_TYPE_Japanese(5),
    LANGUAGE_TYPE_Espana(6),
    LANGUAGE_TYPE_CHINESE_TRADITIONAL(7),
    LANGUAGE_TYPE_FRENCH(8),
    LANGUAGE_TYPE_GERMAN(9),
    LANGUAGE_TYPE_THAI(10),
    LANGUAGE_TYPE_RUSSIAN(11),
    LANGUAGE_TYPE_ARABIC(12),
    LANGUAGE_TYPE_TURKISH(13),
    LANGUAGE_TYPE_ITALIAN(14),
    LANGUAGE_TYPE_DUTCH(15),
    LANGUAGE_TYPE_VIETNAMESE(16),
    LANGUAGE_TYPE_PERSIAN(17),
    LANGUAGE_TYPE_INDONESIAN(18),
    LANGUAGE_TYPE_MALAY(19),
    LANGUAGE_TYPE_HUNGARIAN(20),
    LANGUAGE_TYPE_UKRAINIAN(21),
    LANGUAGE_TYPE_POLISH(22),
    LANGUAGE_TYPE_ESTONIAN(23),
    LANGUAGE_TYPE_GREEK(24),
    LANGUAGE_TYPE_LATVIAN(25),
    LANGUAGE_TYPE_BULGARIAN(26),
    LANGUAGE_TYPE_DANISH(27),
    LANGUAGE_TYPE_BELARUSIAN(28),
    LANGUAGE_TYPE_LITHUANIAN(29),
    LANGUAGE_TYPE_GEORGIAN(30);

    /**
     * The follow-system choice has no tag here. These fields are compared by value with equals, so
     * only their text matters when matching.
     */
    public static String Chinese = "zh";
    public static String English = "en";
    public static String Korean = "ko"; // 韩语
    public static String Portuguese = "pt"; // 葡萄牙语
    public static String Japanese = "ja"; // 日语
    public static String Espana = "es"; // 西班牙语
    /**
     * This is the only tag with a script subtag; all the others are two-letter language codes.
     */
    public static String Chinese_Traditional = "zh-Hant"; // 繁体中文
    public static String French = "fr"; // 法语
    public static String German = "de"; // 德语
    public static String Thai = "th"; // 泰语
    public static String Russian = "ru"; // 俄语
    public static String Arabic = "ar"; // 阿拉伯语
    public static String Turkish = "tr"; // 土耳其语
    public static String Italian = "it"; // 意大利语
    public static String Dutch = "nl"; // 荷兰语
    public static String Vietnamese = "vi"; // 越南语
    public static String Persian = "fa"; // 波斯语(伊朗语)
    public static String Indonesian = "id"; // 印尼语
    public static String Malay = "ms"; // 马来语
    public static String Hungarian = "hu"; // 匈牙利语
    public static String Ukrainian = "uk"; // 乌克兰
    public static String Polish = "pl"; // 波兰
    public static String Estonian = "et"; // 爱沙尼亚
    public static String Greek = "el"; // 希腊
    public static String Latvian = "lv"; // 拉脱维亚
    public static String Bulgarian = "bg"; // 保加利亚
    public static String Danish = "da"; // 丹麦
    public static String Belarusian = "be"; // 白俄罗斯
    public static String Lithuanian = "lt"; // 立陶宛
    public static String Georgian = "ka"; // 格鲁吉亚

    /**
     * This is the number passed to the constructor, which is the one persisted and used as a list
     * row index.
     */
    private final int value;

    LanguageType(int i) {
        this.value = i;
    }

    public int getValue() {
        return value;
    }

    /**
     * This overloads the built-in valueOf(String) to look a constant up by number. For example,
     * valueOf(7) returns LANGUAGE_TYPE_CHINESE_TRADITIONAL, whose getValue() is 7. Any number
     * outside 0 to 30, such as -1 or 31, falls to default and gives LANGUAGE_TYPE_FOLLOW_SYSTEM
     * instead of throwing.
     */
    public static LanguageType valueOf(int i) {
        switch (i) {
            // Case 0 shares its body with default, so 0 and every unknown number give the same
            // result.
            case 0:
            default:
                return LANGUAGE_TYPE_FOLLOW_SYSTEM;
            case 1:
                return LANGUAGE_TYPE_CHINESE;
            case 2:
                return LANGUAGE_TYPE_ENGLISH;
            case 3:
                return LANGUAGE_TYPE_Korean;
            case 4:
                return LANGUAGE_TYPE_Portuguese;
            case 5:
                return LANGUAGE_TYPE_Japanese;
            case 6:
                return LANGUAGE_TYPE_Espana;
            case 7:
                return LANGUAGE_TYPE_CHINESE_TRADITIONAL;
            case 8:
                return LANGUAGE_TYPE_FRENCH;
            case 9:
                return LANGUAGE_TYPE_GERMAN;
            case 10:
                return LANGUAGE_TYPE_THAI;
            case 11:
                return LANGUAGE_TYPE_RUSSIAN;
            case 12:
                return LANGUAGE_TYPE_ARABIC;
            case 13:
                return LANGUAGE_TYPE_TURKISH;
            case 14:
                return LANGUAGE_TYPE_ITALIAN;
            case 15:
                return LANGUAGE_TYPE_DUTCH;
            case 16:
                return LANGUAGE_TYPE_VIETNAMESE;
            case 17:
                return LANGUAGE_TYPE_PERSIAN;
            case 18:
                return LANGUAGE_TYPE_INDONESIAN;
            case 19:
                return LANGUAGE_TYPE_MALAY;
            case 20:
                return LANGUAGE_TYPE_HUNGARIAN;
            case 21:
                return LANGUAGE_TYPE_UKRAINIAN;
            case 22:
                return LANGUAGE_TYPE_POLISH;
            case 23:
                return LANGUAGE_TYPE_ESTONIAN;
            case 24:
                return LANGUAGE_TYPE_GREEK;
            case 25:
                return LANGUAGE_TYPE_LATVIAN;
            case 26:
                return LANGUAGE_TYPE_BULGARIAN;
            case 27:
                return LANGUAGE_TYPE_DANISH;
            case 28:
                return LANGUAGE_TYPE_BELARUSIAN;
            case 29:
                return LANGUAGE_TYPE_LITHUANIAN;
            case 30:
                // Georgian (30) is the highest mapped number; adding a language needs a new case
                // here and a matching list row.
                return LANGUAGE_TYPE_GEORGIAN;
        }
    }
}
