/*
 * Declares the JSON parsing, serialization and ignore-annotation operations; Framework lists one
 * backend, Jackson.
 */
package com.hzy.tvmao.utils.json;

import java.lang.annotation.Annotation;

public interface KKJsonProxy {
    public enum Framework{
        Jackson
    }

    <T> T fromJsonByClass(String json, Class<T> t);

    <T> T fromJsonByType(String json, TypeReference<T> t);

    void handleIgnoreAnnotation(final Class<? extends Annotation> clazz);

    String toJson(Object obj);

}
