package com.ralbera.banche.common.app;

import com.ralbera.banche.common.base.ContextModule;

import dagger.Component;

/**
 * Application-level component. Screen components (e.g. LoginComponent) depend on it.
 */
@Component(modules = ContextModule.class)
public interface BancheAppComponent {
}
