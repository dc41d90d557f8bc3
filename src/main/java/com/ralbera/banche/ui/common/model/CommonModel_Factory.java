/*
 * Dagger factory for CommonModel. Each get runs the @Inject constructor, so it returns a new
 * object and never the getInstance one.
 */
package com.ralbera.banche.ui.common.model;

import dagger.internal.Factory;

public final class CommonModel_Factory implements Factory<CommonModel> {
    private static final CommonModel_Factory INSTANCE = new CommonModel_Factory();
    @Override
    public CommonModel get() {
        return new CommonModel();
    }

    public static CommonModel_Factory create() {
        return INSTANCE;
    }
}
