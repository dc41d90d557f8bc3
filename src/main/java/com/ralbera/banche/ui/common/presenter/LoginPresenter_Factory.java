/*
 * Dagger factory that builds a LoginPresenter from a view provider and then sets its commonModel
 * field from the model provider. This replaces the model that the constructor's own inject()
 * stored. newLoginPresenter only calls the constructor, so that presenter keeps the model from
 * inject().
 */
package com.ralbera.banche.ui.common.presenter;

import com.ralbera.banche.ui.common.contract.LoginContract;
import com.ralbera.banche.ui.common.model.CommonModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
    private final Provider<LoginContract.View> viewProvider;
    private final Provider<CommonModel> commonModelProvider;

    public LoginPresenter_Factory(
            Provider<LoginContract.View> viewProvider,
            Provider<CommonModel> commonModelProvider) {

        this.viewProvider = viewProvider;
        this.commonModelProvider = commonModelProvider;
    }

    @Override
    public LoginPresenter get() {
        LoginPresenter instance = new LoginPresenter(viewProvider.get());
        // Runs after the constructor, so the provider's model is the one that login uses.
        LoginPresenter_MembersInjector.injectCommonModel(instance, commonModelProvider.get());
        return instance;
    }

    public static LoginPresenter_Factory create(
            Provider<LoginContract.View> viewProvider, Provider<CommonModel> commonModelProvider) {
        return new LoginPresenter_Factory(viewProvider, commonModelProvider);
    }

    public static LoginPresenter newLoginPresenter(LoginContract.View view) {
        return new LoginPresenter(view);
    }
}
