package com.netease.nimlib.sdk.auth;

// Stand-in for the NetEase IM SDK's login credentials (the stand-in accepts any).
public class LoginInfo {
    public LoginInfo(String account, String token) {
    }
}
