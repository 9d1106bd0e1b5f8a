// Stand-in for the IR-code database SDK's TypeUtils; delegates to Gson's type utilities.
package com.seldeno.sdk.ir;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public class TypeUtils {
    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static Class<?> getRawType(Type type) {
        return $Gson$Types.getRawType(type);
    }

    public static boolean typesEqual(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    public static String typeToString(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
