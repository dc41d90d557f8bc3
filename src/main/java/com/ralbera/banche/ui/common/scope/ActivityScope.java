/*
 * Declares a javax.inject scope annotation kept at runtime, for marking scoped bindings.
 */
package com.ralbera.banche.ui.common.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
