/*
 * Adapts fastjson to KKJsonProxy: toJson serializes with the PropertyFilter installed by
 * handleIgnoreAnnotation, a field that stays null until that call, while both parse methods call
 * fastjson directly without any filter.
 */
package com.hzy.tvmao.utils.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.annotation.Annotation;

/**
 * 带过滤指定annotation功能的Json代理实现
 */
public class FastJsonProxy implements KKJsonProxy {

    private PropertyFilter filter;

    @Override
    public String toJson(Object objApp) {
        return JSON.toJSONString(objApp, filter);
    }

    @Override
    public <T> T fromJsonByClass(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    @Override
    public <T> T fromJsonByType(String json, TypeReference<T> typeReference) {
        return JSON.parseObject(json, typeReference.type);
    }

    @Override
    public void handleIgnoreAnnotation(Class<? extends Annotation> ignoreAnnotation) {
        // Each call replaces the previous filter, so only the last annotation passed is honoured.
        filter = new IgnoreAnnotationFilter(ignoreAnnotation);
    }
}
