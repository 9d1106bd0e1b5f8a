/*
 * Fastjson property filter that drops a property when the member behind it carries the configured
 * annotation: returning false excludes the property, true keeps it. The lookup tries a field with
 * the property name, then a no-argument method with that name, and only when neither exists the
 * getter named "get" plus the capitalized name. Lookups use getDeclaredField and
 * getDeclaredMethod, so only members declared on the object's own class are seen, not inherited
 * ones.
 */
package com.hzy.tvmao.utils.json;

import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

/**
 * 自定义fastjson PropertyFilter 实现annotation功能
 */
class IgnoreAnnotationFilter implements PropertyFilter {
    /**
     * Checked through getAnnotation on fields and methods, so the annotation needs runtime
     * retention to be found.
     */
    final Class annotationClass;

    IgnoreAnnotationFilter(Class annotationClass) {
        this.annotationClass = annotationClass;
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        // Null objects, null names, maps and collections are always kept, since their entries have
        // no declared members to inspect.
        if (object == null) {
            return true;
        }
        if (name == null) {
            return true;
        }
        Class<?> clazz = object.getClass();
        if ((object instanceof Map) || (object instanceof Collection)) {
            return true;
        }
        // 字段或同名方法存在时不再查找getter
        boolean memberFound = false;
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            if (field.getAnnotation(annotationClass) != null) {
                return false;
            }
            memberFound = true;
        } catch (NoSuchFieldException e) {
        }
        Method method;
        try {
            method = clazz.getDeclaredMethod(name);
            memberFound = true;
            method.setAccessible(true);
            if (method.getAnnotation(annotationClass) != null) {
                return false;
            }
        } catch (NoSuchMethodException e1) {
        }
        // For a property count with neither a field nor a method of that name, getCount is
        // checked; names starting with a character that is not lowercase skip this step.
        if (!memberFound && name.length() > 0 && Character.isLowerCase(name.charAt(0))) {
            String getMethod = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            try {
                method = clazz.getDeclaredMethod(getMethod);
                method.setAccessible(true);
                if (method.getAnnotation(annotationClass) != null) {
                    return false;
                }
            } catch (NoSuchMethodException e2) {
            }
        }
        // No annotated member was found, so the property is serialized.
        return true;
    }
}
