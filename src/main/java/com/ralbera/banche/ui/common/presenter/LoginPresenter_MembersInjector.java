/*
 * Supplies a LoginPresenter's commonModel field from a Provider. The provider is stored at
 * construction, and each injectMembers call takes one CommonModel from it and writes it through
 * injectCommonModel.
 */
package com.ralbera.banche.ui.common.presenter;

import com.ralbera.banche.ui.common.model.CommonModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<CommonModel> commonModelProvider;

  public LoginPresenter_MembersInjector(Provider<CommonModel> commonModelProvider) {
    this.commonModelProvider = commonModelProvider;
  }

  public static MembersInjector<LoginPresenter> create(Provider<CommonModel> commonModelProvider) {
    return new LoginPresenter_MembersInjector(commonModelProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    injectCommonModel(instance, commonModelProvider.get());
  }

  /**
   * Assigns the field directly, so a CommonModel obtained some other way can be set here without
   * going through the provider.
   */
  public static void injectCommonModel(LoginPresenter instance, CommonModel commonModel) {
    instance.commonModel = commonModel;
  }
}
