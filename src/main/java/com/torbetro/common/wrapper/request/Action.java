/*
 * Read at runtime by BaseRequestEntity.getAction. Because of @Inherited, a request subclass reuses
 * its parent's path.
 */
package com.torbetro.common.wrapper.request;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The server path of a request, e.g. "/memberPoint/MemberPoint/taskList".
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Action {
    String action();
}
