/*
 * Dagger module that keeps the Context given to its constructor and provides it, named
 * activity_context, once per ActivityScope.
 */
package com.ralbera.banche.common.base;

import android.content.Context;

import com.ralbera.banche.ui.common.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class ActivityModule {
    private final Context context;

    public ActivityModule(Context context) {
        this.context = context;
    }

    @ActivityScope
    @Provides
    @Named("activity_context")
    public Context context() {
        return this.context;
    }
}
