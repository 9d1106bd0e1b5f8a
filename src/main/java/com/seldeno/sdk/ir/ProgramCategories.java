/*
 * Sorts a program listing into ten labelled buckets, orders the buckets for display, and groups
 * and ranks the programs inside each one. toUiProgramData reads each program's comma-separated
 * flcate codes and fills the buckets. It adds seven buckets in the order from getCategoryOrder,
 * then three fixed ones, and calls attachProgramItems. That method sorts each bucket by ishd,
 * passes every program on under a resId-plus-epi key, and sorts the resulting items by ilike.
 */
package com.seldeno.sdk.ir;

import android.text.TextUtils;

import com.hzy.tvmao.model.legacy.api.data.UIProgramData;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.ProgramData.PairProgram;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ProgramCategories {

    /**
     * Key in the default DataStore file that holds the display order as names joined with "#~".
     */
    private static String categoryPrefKey = "CATAGORYPREFERENCE";
    /**
     * Fallback order used when none is stored. It lists only the seven buckets whose position can
     * be configured.
     */
    public static String[] defaultCategories = new String[]{"综艺", "新闻", "财经", "生活", "科教", "少儿", "其他"};

    public static short[] catIdGroup1 = new short[] {15, 24};
    public static short[] catIdGroup2 = new short[] {22};
    public static short[] catIdGroup3 = new short[] {15, 27};
    public static short[] catIdGroup4 = new short[] {18};
    public static short[] catIdGroup5 = new short[] {8};
    public static short[] catIdGroup6 = new short[] {9};
    public static short[] catIdGroup7 = new short[] {2};
    public static short[] catIdGroup8 = new short[] {17};
    public static short[] catIdGroup9 = new short[] {4};
    public static short[] catIdGroup10 = new short[] {5, 13};
    public static short[] catIdGroup11 = new short[] {6, 7, 8, 15};
    public static short[] catIdGroup12 = new short[] {1};
    public static short[] catIdGroup13 = new short[] {3, 16, 19};

    /**
     * Returns null when the input or its program list is null. An empty list still yields all ten
     * buckets, empty.
     */
    public static UIProgramData toUiProgramData(ProgramData programData) {
        if (programData == null || programData.pgs == null)
            return null;

        UIProgramData uiProgramData = new UIProgramData(programData.nowTime);

        UIProgramData.CatItemData cateVariety    = new UIProgramData.CatItemData("综艺");    // 综艺
        UIProgramData.CatItemData cateTvSeries   = new UIProgramData.CatItemData("电视剧");   // 电视剧
        UIProgramData.CatItemData cateSports     = new UIProgramData.CatItemData("体育");    // 体育
        UIProgramData.CatItemData cateMovie      = new UIProgramData.CatItemData("电影");    // 电影
        UIProgramData.CatItemData cateKids       = new UIProgramData.CatItemData("少儿");    // 少儿
        UIProgramData.CatItemData cateNews       = new UIProgramData.CatItemData("新闻");   // 新闻
        UIProgramData.CatItemData cateEducation  = new UIProgramData.CatItemData("科教");  // 科教
        UIProgramData.CatItemData cateFinance    = new UIProgramData.CatItemData("财经");    // 财经
        UIProgramData.CatItemData cateLife       = new UIProgramData.CatItemData("生活");  // 生活
        UIProgramData.CatItemData cateOther      = new UIProgramData.CatItemData("其他");    // 其他

        PairProgram pairProgram;
        for (int i = 0; i < programData.pgs.size(); i++) {
            pairProgram = programData.pgs.get(i);

            // A program whose codes are null, empty or the literal "null" goes only to 其他.
            if (null == pairProgram.flcate || pairProgram.flcate.equals("") || pairProgram.flcate.equals("null")) {
                cateOther.getSingleDataList().add(pairProgram);
            } else {
                // Codes match by exact string, so one program can land in several buckets. "5,9"
                // adds it to 少儿 and 新闻, and "5,5" adds it to 少儿 twice. " 5" or an unlisted code
                // such as "11" adds it nowhere, so a program whose codes all miss is dropped.
                String[] flcates = pairProgram.flcate.split(",");
                for (int j = 0; j < flcates.length; j++) {

                    if (flcates[j].equals(String.valueOf(5))) {
                        cateKids.getSingleDataList().add(pairProgram);
                    }
                    if (flcates[j].equals(String.valueOf(3))) {
                        cateSports.getSingleDataList().add(pairProgram);
                    }
                    if (flcates[j].equals(String.valueOf(7))) {
                        cateFinance.getSingleDataList().add(pairProgram);
                    }
                    if (flcates[j].equals(String.valueOf(8))) {
                        cateEducation.getSingleDataList().add(pairProgram);
                    }
                    if (flcates[j].equals(String.valueOf(6))) {
                        cateLife.getSingleDataList().add(pairProgram);
                    }
                    if (flcates[j].equals(String.valueOf(9))) {
                        cateNews.getSingleDataList().add(pairProgram);
                    }
                    if (flcates[j].equals(String.valueOf(4))) {
                        cateMovie.getSingleDataList().add(pairProgram);
                    }
                    if (flcates[j].equals(String.valueOf(1))) {
                        cateTvSeries.getSingleDataList().add(pairProgram);
                    }
                    if (flcates[j].equals(String.valueOf(2))) {
                        cateVariety.getSingleDataList().add(pairProgram);
                    }
                    // Code 10 shares the 其他 bucket with programs that have no codes.
                    if (flcates[j].equals(String.valueOf(10))) {
                        cateOther.getSingleDataList().add(pairProgram);
                    }
                }

            }


        }

        // Only the seven names handled below produce a bucket. An unrecognised stored name is
        // skipped, a name stored twice adds the same bucket twice, and a name left out hides that
        // bucket.
        String[] catOrder = getCategoryOrder();
        for (int i = 0; i < catOrder.length; i++) {
            if ("综艺".equals(catOrder[i])) {
                uiProgramData.getCatItemDatas().add(cateVariety);
            } else if ("新闻".equals(catOrder[i])) {
                uiProgramData.getCatItemDatas().add(cateNews);
            } else if ("财经".equals(catOrder[i])) {
                uiProgramData.getCatItemDatas().add(cateFinance);
            } else if ("生活".equals(catOrder[i])) {
                uiProgramData.getCatItemDatas().add(cateLife);
            } else if ("科教".equals(catOrder[i])) {
                uiProgramData.getCatItemDatas().add(cateEducation);
            } else if ("少儿".equals(catOrder[i])) {
                uiProgramData.getCatItemDatas().add(cateKids);
            } else if ("其他".equals(catOrder[i])) {
                uiProgramData.getCatItemDatas().add(cateOther);

            }
        }

        // These three buckets are always appended after the configurable ones, whatever order is
        // stored.
        uiProgramData.getCatItemDatas().add(cateTvSeries);
        uiProgramData.getCatItemDatas().add(cateMovie);
        uiProgramData.getCatItemDatas().add(cateSports);

        attachProgramItems(uiProgramData);
        return uiProgramData;
    }

    /**
     * An absent value splits to [""], so an empty first element means no usable order. "新闻#~综艺"
     * yields those two names, while "#~新闻" starts empty and falls back to the defaults. Calling
     * DataStore.getInstance also re-points the shared store at its default file.
     */
    public static String[] getCategoryOrder() {
        String[] catOrder = DataStore.getInstance().getStringArray(categoryPrefKey);
        return TextUtils.isEmpty(catOrder[0]) ? ProgramCategories.defaultCategories : catOrder;
    }

    /**
     * Works on each bucket in a fixed order. It sorts the programs so higher ishd comes first,
     * passes each to addProgramItem, then sorts the bucket's program items by their first item's
     * ilike.
     */
    private static void attachProgramItems(UIProgramData uiProgramData) {
        List<UIProgramData.CatItemData> catItemDatas = uiProgramData.getCatItemDatas();
        if (catItemDatas != null) {

            for (UIProgramData.CatItemData catItemData : catItemDatas) {
                List<PairProgram> catPairPrograms = catItemData.getSingleDataList();
                // sortByHd accepts a null list, so it can run before the null check below.
                sortByHd(catPairPrograms, true);
                if (catPairPrograms != null) {
                    for (PairProgram pairProgram : catPairPrograms) {
                        // Programs with a null resId are skipped and never become items.
                        if (pairProgram != null && pairProgram.resId != null) {
                            // The key is the string concatenation of resId and epi. Only when that
                            // result is empty does sn serve as the key instead.
                            String key = pairProgram.resId + pairProgram.epi;
                            if (!TextUtils.isEmpty(key)) {
                                catItemData.addProgramItem(key, pairProgram);
                            } else {
                                catItemData.addProgramItem(pairProgram.sn, pairProgram);
                            }
                        }
                    }

                    sortProgramItems(catItemData.getProgramItemLists());
                }
            }

        }
    }

    /**
     * Orders by ishd, descending when byDesc is true and ascending otherwise. Collections.sort is
     * stable, so programs with equal ishd keep their bucket order.
     */
    private static void sortByHd(List<PairProgram> catPairPrograms, final boolean byDesc) {
        if (byDesc) {
            if (catPairPrograms != null && catPairPrograms.size() > 0) {
                Collections.sort(catPairPrograms, new Comparator<PairProgram>() {

                    @Override
                    public int compare(PairProgram arg0, PairProgram arg1) {

                        if (arg0.ishd > arg1.ishd) {
                            return -1;
                        } else if (arg0.ishd == arg1.ishd) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
            }
        } else {
            if (catPairPrograms != null && catPairPrograms.size() > 0) {
                Collections.sort(catPairPrograms, new Comparator<PairProgram>() {

                    @Override
                    public int compare(PairProgram arg0, PairProgram arg1) {

                        if (arg0.ishd > arg1.ishd) {
                            return 1;
                        } else if (arg0.ishd == arg1.ishd) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
            }
        }
    }

    /**
     * Puts items whose first program has higher ilike first. Equal values keep their prior order
     * because the sort is stable.
     */
    private static void sortProgramItems(List<UIProgramData.ProgramItem> programItemLists) {
        if (programItemLists != null && programItemLists.size() > 0) {
            Collections.sort(programItemLists, new Comparator<UIProgramData.ProgramItem>() {

                @Override
                public int compare(UIProgramData.ProgramItem arg0, UIProgramData.ProgramItem arg1) {
                    if (arg0.getFirstItem().ilike > arg1.getFirstItem().ilike) {
                        return -1;
                    } else if (arg0.getFirstItem().ilike == arg1.getFirstItem().ilike) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }
}
