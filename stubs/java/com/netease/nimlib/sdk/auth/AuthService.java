package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

// Stand-in for the NetEase IM SDK's sign-in service.
public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
