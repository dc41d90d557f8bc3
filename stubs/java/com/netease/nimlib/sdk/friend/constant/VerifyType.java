package com.netease.nimlib.sdk.friend.constant;

// Stand-in for the NetEase IM SDK's friend request kind.
public enum VerifyType { DIRECT_ADD }
