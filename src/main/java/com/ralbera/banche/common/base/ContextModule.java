package com.ralbera.banche.common.base;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the application Context passed in at construction to the app component.
 */
@Module
public class ContextModule {
    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context context() {
        return this.context;
    }
}
