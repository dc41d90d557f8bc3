package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

// Stand-in for the NetEase IM SDK, kept in memory: login always succeeds, the friend list is kept,
// each created team gets a new id, and every team id is known.
public class NIMClient {
    private static final Services SERVICES = new Services();

    /**
     * Does nothing in this stub; the SDK's init sets up the client and its automatic login.
     */
    public static void init(Context context, LoginInfo info, Object options) {
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(SERVICES);
    }

    private static class Services implements AuthService, FriendService, TeamService, UserService {
        private final List<String> friends = new ArrayList<>();
        private final AtomicLong nextTeamId = new AtomicLong(System.currentTimeMillis() / 1000);

        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            return new InvocationFuture<>(info);
        }

        @Override
        public void logout() {
        }

        @Override
        public synchronized List<String> getFriendAccounts() {
            return new ArrayList<>(friends);
        }

        @Override
        public synchronized InvocationFuture<Void> deleteFriend(String account) {
            friends.remove(account);
            return new InvocationFuture<>(null);
        }

        @Override
        public synchronized InvocationFuture<Void> addFriend(AddFriendData data) {
            if (!friends.contains(data.getAccount())) {
                friends.add(data.getAccount());
            }
            return new InvocationFuture<>(null);
        }

        @Override
        public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                             String postscript, List<String> members) {
            // Ignores every argument and invites no one, so no invite fails; the SDK's createTeam
            // sends them to its server.
            return new InvocationFuture<>(new CreateTeamResult(new Team(String.valueOf(nextTeamId.incrementAndGet()))));
        }

        @Override
        public InvocationFuture<Team> queryTeam(String teamId) {
            // Any id yields a team here; the SDK's query can fail.
            return new InvocationFuture<>(new Team(teamId));
        }

        @Override
        public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
            return new InvocationFuture<>(null);
        }
    }
}
