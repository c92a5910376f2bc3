/*
 * Runtime-readable annotation that attaches an access path to a method or class; subclasses of an
 * annotated class inherit it, and it may be left without a value.
 */
package com.lib.http.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 为方法或类提供访问接口路径
 */
@Inherited
@Documented
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ObtainPath {
    String value() default "";
}
