/*
 * Declares the activity-scoped login component, built from LoginModule on top of
 * BancheAppComponent, with injection entry points for LoginActivity and LoginPresenter.
 */
package com.ralbera.banche.ui.common.view.login;

import com.ralbera.banche.common.app.BancheAppComponent;
import com.ralbera.banche.ui.common.presenter.LoginPresenter;
import com.ralbera.banche.ui.common.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = LoginModule.class, dependencies = BancheAppComponent.class)
public interface LoginComponent {

  void inject(LoginActivity activity);

  void inject(LoginPresenter presenter);
}
