package com.netease.nimlib.sdk.uinfo.constant;

// Stand-in for the NetEase IM SDK's user profile field.
public enum UserInfoFieldEnum { Name }
