/*
 * Tracks which of 13 custom slots (indexes 0 to 12) are taken, as a bitmask kept in Hawk under
 * DIY_INDEX_ARRAY. It also records which slot each DiyType key or DiyListType list holds.
 * saveIndex sets the slot's bit through useIndex and then writes the single index, or appends a
 * DiyMoreBean to the stored list. remove looks the slot up, clears its bit through removeIndex,
 * and deletes or rewrites that entry. The mask mDiyValue is read from Hawk once, in the
 * constructor, and written back on every change.
 */
package com.mitalor.okux.model;

import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.model.bean.DiyMoreBean;
import com.mitalor.okux.model.enu.DiyListType;
import com.mitalor.okux.model.enu.DiyType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiyHelper {
    public static final String DIY_INDEX_OPEN = "diy_index_open";
    public static final String DIY_INDEX_CLOSE = "diy_index_close";
    public static final String DIY_INDEX_NEXT = "diy_index_next";
    public static final String DIY_INDEX_PREV = "diy_index_prev";
    public static final String DIY_INDEX_SURE = "diy_index_sure";
    public static final String DIY_INDEX_ARRAY = "diy_index_array";
    public static final String DIY_INDEX_OPEN_ALL = "diy_index_open_all";
    public static final String DIY_INDEX_CLOSE_ALL = "diy_index_close_all";
    public static final String DIY_INDEX_ACTION = "diy_index_action";

    /**
     * Bit i set means slot i is in use; only bits 0 to 12 are ever set or cleared here.
     */
    private Integer mDiyValue;
    private static final int MAX_DIY = 13;
    private static volatile DiyHelper instance = null;

    /**
     * The constructor is public, so objects other than the shared one can exist, each with its own
     * copy of the mask as stored at creation time.
     */
    public DiyHelper() {
        mDiyValue = Hawk.get(DIY_INDEX_ARRAY, 0);
    }

    public static DiyHelper getInstance() {
        if (instance == null) {
            synchronized (DiyHelper.class) {
                if (instance == null) {
                    instance = new DiyHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the lowest free slot. For mask 0b101 (slots 0 and 2 used) it returns 1, and it
     * returns -1 when all 13 bits are set.
     */
    public int getIdleIndex() {
        for (int i = 0; i < MAX_DIY; i++) {
            if (((mDiyValue >> i) & 1) == 0) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The same scan collects every free slot in ascending order: mask 0b101 gives 1, 3, 4 and so
     * on up to 12. It gives an empty array when all slots are used.
     */
    public int[] getIdleAllIndex() {
        List<Integer> idleList = new ArrayList<>();
        for (int i = 0; i < MAX_DIY; i++) {
            if (((mDiyValue >> i) & 1) == 0) {
                idleList.add(i);
            }
        }

        int[] idleArray = new int[idleList.size()];
        for (int i = 0; i < idleList.size(); i++) {
            idleArray[i] = idleList.get(i);
        }
        return idleArray;
    }

    /**
     * An out-of-range index returns false and leaves the mask alone. Setting a bit that is already
     * set still succeeds, so reusing a slot is not refused.
     */
    private boolean useIndex(int index) {
        if (index >= 0 && index < MAX_DIY) {
            mDiyValue |= (1 << index);
            Hawk.put(DIY_INDEX_ARRAY, mDiyValue);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Clearing is checked against the range in the same way. The -1 that getIndex returns when
     * nothing is stored makes this return false.
     */
    private boolean removeIndex(int index) {
        if (index >= 0 && index < MAX_DIY) {
            mDiyValue &= ~(1 << index);
            Hawk.put(DIY_INDEX_ARRAY, mDiyValue);
        } else {
            return false;
        }
        return true;
    }

    public boolean isUsed(int index) {
        if (index >= 0 && index < MAX_DIY && ((mDiyValue >> index) & 1) != 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns the stored slot for a single-slot key, or -1 when none is saved or the type matches
     * no branch.
     */
    public int getIndex(DiyType type) {
        if (type == DiyType.DIY_INDEX_OPEN) {
            return Hawk.get(DIY_INDEX_OPEN, -1);
        } else if (type == DiyType.DIY_INDEX_CLOSE) {
            return Hawk.get(DIY_INDEX_CLOSE, -1);
        } else if (type == DiyType.DIY_INDEX_NEXT) {
            return Hawk.get(DIY_INDEX_NEXT, -1);
        } else if (type == DiyType.DIY_INDEX_PREV) {
            return Hawk.get(DIY_INDEX_PREV, -1);
        } else if (type == DiyType.DIY_INDEX_SURE) {
            return Hawk.get(DIY_INDEX_SURE, -1);
        }
        return -1;
    }

    /**
     * Returns the stored list for the key, or a new empty list. Callers change the returned list
     * and put it back, so storage only changes at that put.
     */
    public List<DiyMoreBean> getIndex(DiyListType type) {
        if (type == DiyListType.DIY_INDEX_OPEN_ALL) {
            return Hawk.get(DIY_INDEX_OPEN_ALL, new ArrayList<>());
        } else if (type == DiyListType.DIY_INDEX_CLOSE_ALL) {
            return Hawk.get(DIY_INDEX_CLOSE_ALL, new ArrayList<>());
        } else if (type == DiyListType.DIY_INDEX_ACTION) {
            return Hawk.get(DIY_INDEX_ACTION, new ArrayList<>());
        }
        return new ArrayList<>();
    }

    /**
     * An index outside 0 to 12 makes useIndex fail, so nothing is stored and false is returned.
     * Otherwise the key's previous index is overwritten.
     */
    public boolean saveIndex(DiyType type, int index) {
        if (useIndex(index)) {
            if (type == DiyType.DIY_INDEX_OPEN) {
                Hawk.put(DIY_INDEX_OPEN, index);
            } else if (type == DiyType.DIY_INDEX_CLOSE) {
                Hawk.put(DIY_INDEX_CLOSE, index);
            } else if (type == DiyType.DIY_INDEX_NEXT) {
                Hawk.put(DIY_INDEX_NEXT, index);
            } else if (type == DiyType.DIY_INDEX_PREV) {
                Hawk.put(DIY_INDEX_PREV, index);
            } else if (type == DiyType.DIY_INDEX_SURE) {
                Hawk.put(DIY_INDEX_SURE, index);
            }

            return true;
        }

        return false;
    }

    /**
     * The bit is set before the duplicate check. If a bean with this index is already in the list,
     * the call returns true without adding one and keeps the old code. Otherwise it appends
     * (index, code) and stores the list under the type's key.
     */
    public boolean saveIndex(DiyListType type, int index, int code) {
        if (useIndex(index)) {
            List<DiyMoreBean> indexList = getIndex(type);

            for (DiyMoreBean bean : indexList) {
                if (bean.getIndex() == index) {
                    return true;
                }
            }

            indexList.add(new DiyMoreBean(index, code));

            if (type == DiyListType.DIY_INDEX_OPEN_ALL) {
                Hawk.put(DIY_INDEX_OPEN_ALL, indexList);
            } else if (type == DiyListType.DIY_INDEX_CLOSE_ALL) {
                Hawk.put(DIY_INDEX_CLOSE_ALL, indexList);
            } else if (type == DiyListType.DIY_INDEX_ACTION) {
                Hawk.put(DIY_INDEX_ACTION, indexList);
            }

            return true;
        }

        return false;
    }

    /**
     * When no slot is stored, getIndex gives -1, which removeIndex rejects, so the call returns
     * false and deletes nothing.
     */
    public boolean remove(DiyType type) {
        if (removeIndex(getIndex(type))) {
            if (type == DiyType.DIY_INDEX_OPEN) {
                Hawk.delete(DIY_INDEX_OPEN);
            } else if (type == DiyType.DIY_INDEX_CLOSE) {
                Hawk.delete(DIY_INDEX_CLOSE);
            } else if (type == DiyType.DIY_INDEX_NEXT) {
                Hawk.delete(DIY_INDEX_NEXT);
            } else if (type == DiyType.DIY_INDEX_PREV) {
                Hawk.delete(DIY_INDEX_PREV);
            } else if (type == DiyType.DIY_INDEX_SURE) {
                Hawk.delete(DIY_INDEX_SURE);
            }
            return true;
        }

        return false;
    }

    /**
     * Only the first bean whose index matches is removed, together with its mask bit. The list is
     * then written back and true is returned. When nothing matches, the call returns false and
     * storage is unchanged.
     */
    public boolean remove(DiyListType type, int index) {
        List<DiyMoreBean> indexList = getIndex(type);
        if (indexList == null) {
            indexList = new ArrayList<>();
        }

        Iterator<DiyMoreBean> iterator = indexList.iterator();
        while (iterator.hasNext()) {
            DiyMoreBean bean = iterator.next();
            // The bit is cleared only when a matching bean is found, so an index missing from this
            // list keeps its bit.
            if (bean.getIndex() == index && removeIndex(index)) {
                iterator.remove();
                if (type == DiyListType.DIY_INDEX_OPEN_ALL) {
                    Hawk.put(DIY_INDEX_OPEN_ALL, indexList);
                } else if (type == DiyListType.DIY_INDEX_CLOSE_ALL) {
                    Hawk.put(DIY_INDEX_CLOSE_ALL, indexList);
                } else if (type == DiyListType.DIY_INDEX_ACTION) {
                    Hawk.put(DIY_INDEX_ACTION, indexList);
                }
                return true;
            }
        }

        return false;
    }


}
