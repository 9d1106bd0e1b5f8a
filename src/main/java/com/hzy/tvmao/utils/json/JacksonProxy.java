/*
 * Implements the JSON proxy with one Jackson ObjectMapper that is set up in the constructor and
 * shared by every call. Enums are written as their index, unknown properties are ignored when
 * reading, and a single value is accepted where an array is expected. Read and write IOExceptions
 * are printed and come back as a null result instead of being thrown.
 */
package com.hzy.tvmao.utils.json;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

import java.io.IOException;
import java.lang.annotation.Annotation;

public class JacksonProxy implements KKJsonProxy {
    public static final String TAG = "JacksonProxy";

    private ObjectMapper mapper;

    public JacksonProxy() {
        mapper = new ObjectMapper();
        mapper.enable(SerializationFeature.WRITE_ENUMS_USING_INDEX);
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
    }

    private ObjectMapper getMapper() {
        return mapper;
    }

    @Override
    public <T> T fromJsonByClass(String json, Class<T> t) {
        try {
            return getMapper().readValue(json, t);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts the Type captured by the TypeReference into a Jackson JavaType, so a generic target
     * such as List<Foo> keeps its element type.
     */
    @Override
    public <T> T fromJsonByType(String json, TypeReference<T> t) {
        try {
            return getMapper().readValue(json,
                    getMapper().constructType(t.getType()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void handleIgnoreAnnotation(final Class<? extends Annotation> clazz) {
        // Installs a new introspector that replaces the current one, so only the annotation from
        // the latest call takes effect. A member is then skipped when it has Jackson's own ignore
        // marker or carries the given annotation.
        mapper.setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
            @Override
            public Version version() {
                return Version.unknownVersion();
            }

            @Override
            public boolean hasIgnoreMarker(final AnnotatedMember m) {
                boolean ignore = super.hasIgnoreMarker(m);
                Annotation ig = m.getAnnotation(clazz);
                return ignore || ig != null;
            }
        });
    }

    @Override
    public String toJson(Object obj) {
        String json = null;
        try {
            json = getMapper().writeValueAsString(obj);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }
}
