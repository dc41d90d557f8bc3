/*
 * A Dagger module that hands back the one view object passed to its constructor.
 */
package com.ralbera.banche.ui.common.view.login;

import com.ralbera.banche.ui.common.contract.LoginContract;
import com.ralbera.banche.ui.common.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the login view given at construction to LoginComponent.
 */
@Module
public class LoginModule {
    private final LoginContract.View view;

    public LoginModule(LoginContract.View view) {
        this.view = view;
    }

    /**
     * Every call returns the same stored instance, whatever the scope.
     */
    @ActivityScope
    @Provides
    LoginContract.View provideView() {
        return view;
    }
}
