package com.lib.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Resolves the data type a callback was declared with, so the response can be parsed into it.
 */
public abstract class CallbackType {

    /**
     * The type argument given to the nearest generic superclass, found by walking up from the
     * concrete class: new HttpCallback&lt;List&lt;Foo&gt;&gt;(){} gives List&lt;Foo&gt;, and a
     * subclass of SimpleHttpCallback&lt;Bar&gt; gives Bar. A callback created from the raw type
     * has no type argument and gives Object.
     */
    public Type getType() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz != CallbackType.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                if (args.length > 0) {
                    return args[0];
                }
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }
}
