package com.ralbera.banche.common.app;

import com.ralbera.banche.common.base.ContextModule;

import dagger.internal.Preconditions;

public final class DaggerBancheAppComponent implements BancheAppComponent {
  private DaggerBancheAppComponent(Builder builder) {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private Builder() {}

    public BancheAppComponent build() {
      return new DaggerBancheAppComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder contextModule(ContextModule contextModule) {
      Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
