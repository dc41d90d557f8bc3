package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.List;

// Stand-in for the NetEase IM SDK's friend list service.
public interface FriendService {
    List<String> getFriendAccounts();

    InvocationFuture<Void> deleteFriend(String account);

    InvocationFuture<Void> addFriend(AddFriendData data);
}
