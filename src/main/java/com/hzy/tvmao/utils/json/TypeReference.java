/*
 * Captures a full generic Type at runtime, either from the type argument of an anonymous subclass
 * or from a Type passed in directly. The canonical type, its raw class and its hash are computed
 * once in the constructor. Equality compares the captured types, so two separately created
 * references to the same generic type are equal.
 */
package com.hzy.tvmao.utils.json;

import com.seldeno.sdk.ir.Preconditions;
import com.seldeno.sdk.ir.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeReference<T> {
    final Type type;
    final Class<? super T> rawType;
    final int hashCode;

    protected TypeReference() {
        this.type = getSuperclassTypeParameter(this.getClass());
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    /**
     * A subclass declared without a type argument has a plain Class as its generic superclass and
     * throws. Otherwise the first actual argument is used, e.g. List<String> from new
     * TypeReference<List<String>>(){}.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return TypeUtils.canonicalize(parameterized.getActualTypeArguments()[0]);
        }
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeReference && TypeUtils.typesEqual(this.type, ((TypeReference) o).type);
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.type);
    }

    TypeReference(Type type) {
        this.type = TypeUtils.canonicalize(Preconditions.requireNonNull(type));
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }
}
