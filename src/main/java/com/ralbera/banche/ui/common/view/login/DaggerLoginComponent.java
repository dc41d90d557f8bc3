/*
 * Builds the login screen's object graph. The builder collects a LoginModule and a
 * BancheAppComponent, and initialize wraps the module's view factory in a double-checked provider.
 * Each inject call then fills its target's fields: injecting a LoginActivity creates a new
 * LoginPresenter from the cached view, gives it a fresh CommonModel and hands it to the activity.
 * Injecting an existing LoginPresenter only sets its CommonModel. build must be called after both
 * required dependencies are supplied.
 */
package com.ralbera.banche.ui.common.view.login;

import com.ralbera.banche.common.app.BancheAppComponent;
import com.ralbera.banche.common.base.ActivityModule;
import com.ralbera.banche.ui.common.contract.LoginContract;
import com.ralbera.banche.ui.common.model.CommonModel;
import com.ralbera.banche.ui.common.presenter.LoginPresenter;
import com.ralbera.banche.ui.common.presenter.LoginPresenter_Factory;
import com.ralbera.banche.ui.common.presenter.LoginPresenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  /**
   * Created once in initialize. DoubleCheck makes get return the same view instance for the
   * component's whole life, so every presenter this component builds shares that view.
   */
  private Provider<LoginContract.View> provideViewProvider;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("ALL")
  private LoginPresenter getLoginPresenter() {
    // Each call builds a new presenter, so two activities injected by one component get separate
    // presenters bound to the same cached view.
    return injectLoginPresenter(
        LoginPresenter_Factory.newLoginPresenter(provideViewProvider.get()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideViewProvider =
        DoubleCheck.provider(LoginModule_ProvideViewFactory.create(builder.loginModule));
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(LoginPresenter presenter) {
    injectLoginPresenter(presenter);
  }

  @SuppressWarnings("ALL")
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    // A new CommonModel is made per injection, so presenters never share one.
    LoginPresenter_MembersInjector.injectCommonModel(instance, new CommonModel());
    return instance;
  }

  @SuppressWarnings("ALL")
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
    return instance;
  }

  public static final class Builder {
    private BancheAppComponent bancheAppComponent;

    private LoginModule loginModule;

    private Builder() {}

    public LoginComponent build() {
      // Both checks run in build, so a missing dependency fails here instead of at the first
      // injection. loginModule is checked first, so when both are missing the message names
      // LoginModule.
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (bancheAppComponent == null) {
        throw new IllegalStateException(BancheAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder bancheAppComponent(BancheAppComponent bancheAppComponent) {
      this.bancheAppComponent = Preconditions.checkNotNull(bancheAppComponent);
      return this;
    }
  }
}
