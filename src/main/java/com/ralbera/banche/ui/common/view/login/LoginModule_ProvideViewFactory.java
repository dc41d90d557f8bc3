/*
 * A Dagger factory for LoginModule.provideView. get() calls the module each time and throws
 * NullPointerException if provideView returns null, because the method is not marked @Nullable.
 */
package com.ralbera.banche.ui.common.view.login;

import com.ralbera.banche.ui.common.contract.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideViewFactory implements Factory<LoginContract.View> {
  private final LoginModule module;

  public LoginModule_ProvideViewFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public LoginContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginModule_ProvideViewFactory create(LoginModule module) {
    return new LoginModule_ProvideViewFactory(module);
  }
}
