/*
 * Reads, through reflection, a type argument that a class gives its direct generic superclass.
 */
package com.ww.velbevex.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils {

    private TypeUtils()
    {
        throw new RuntimeException();
    }

    public static final Class getParameterizedClass(Class<?> clazz, int paramIndex)
    {
        Type type = clazz.getGenericSuperclass();
        if ((type instanceof ParameterizedType))
        {
            Type[] actualTypes = ((ParameterizedType) type)
                    .getActualTypeArguments();
            // For class Foo extends Bar<String, Integer>, index 1 yields Integer.class; an
            // out-of-range index throws ArrayIndexOutOfBoundsException.
            return (Class) actualTypes[paramIndex];
        }
        else
        {
            throw new IllegalStateException(
                    "Unable to detect the actual type of SlimTable.");
        }
    }
}
