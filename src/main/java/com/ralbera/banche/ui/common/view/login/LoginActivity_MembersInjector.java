/*
 * A Dagger members injector for LoginActivity. injectMembers gets a LoginPresenter from the
 * provider on every call and hands it to injectMPresenter, which writes it into the activity.
 */
package com.ralbera.banche.ui.common.view.login;

import com.ralbera.banche.ui.common.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> mPresenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Calls get() again on each injection. Whether this returns a shared instance depends on the
    // provider's binding.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Sets LoginActivity's own mPresenter field, which hides BaseActivity.mPresenter.
   */
  public static void injectMPresenter(LoginActivity instance, LoginPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
