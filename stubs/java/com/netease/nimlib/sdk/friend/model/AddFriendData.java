package com.netease.nimlib.sdk.friend.model;

import com.netease.nimlib.sdk.friend.constant.VerifyType;

// Stand-in for the NetEase IM SDK's friend request.
public class AddFriendData {
    private final String account;

    public AddFriendData(String account, VerifyType type, String message) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
