/*
 * Finds fragments in a list by exact class. A match means the fully qualified class name is equal,
 * so a subclass of cls does not count.
 */
package com.mitalor.okux.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Objects;

/**
 * 查询某个 Fragment 是否存在
 */
public class FragmentUtils {

    /**
     * 查看 List<Fragment> 中(一般为v4包中 getFragments()方法获取的List<Fragment>) 是否包含某个 Fragment (类名做判断标准)
     * @param fragments List<Fragment> 一般为"getSupportFragmentManager().getFragments()"方法返回的List<Fragment>
     * @param cls 要查找的类型
     * @return 是否包含
     */
    public static boolean containsWithName(@NonNull List<Fragment> fragments, @NonNull Class<? extends Fragment> cls) {
        Objects.requireNonNull(fragments);
        Objects.requireNonNull(cls);
        // Returns on the first match. An empty list yields false.
        for (Fragment f : fragments) {
            //我们从 存在中循环找匹配项
            if (cls.getName().equals(f.getClass().getName())) {
                //只要存在一个,我们立马返回true
                return true;
            }
        }
        return false;
    }

    /**
     * Same exact-name match as containsWithName, but returns the first matching fragment, or null
     * when none matches. A null list or class throws NullPointerException.
     */
    public static Fragment getFragment(@NonNull List<Fragment> fragments, @NonNull Class<? extends Fragment> cls) {
        Objects.requireNonNull(fragments);
        Objects.requireNonNull(cls);
        for (Fragment f : fragments) {
            if (cls.getName().equals(f.getClass().getName())) {
                return f;
            }
        }
        return null;
    }

}
