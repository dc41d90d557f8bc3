/*
 * Static helpers over the NIM SDK services. They log in with an account and token, push a display
 * name to the user profile, and query a team by id. Login and team query hand their outcome to the
 * supplied callback, while the name update's result is discarded.
 */
package com.ralbera.banche.common.nim;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class NIMManager {

    public static void loginIM(String account, String token, RequestCallback callback) {
        LoginInfo info = new LoginInfo(account, token);
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    public static void syncSelfInfo(String name) {
        // Capacity is 1 because only the Name field is put. The empty wrapper below ignores the
        // result code and any exception, so a failed update goes unnoticed.
        Map<UserInfoFieldEnum, Object> userInfo = new HashMap<>(1);
        userInfo.put(UserInfoFieldEnum.Name, name);
        NIMClient.getService(UserService.class).updateUserInfo(userInfo).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
            }
        });
    }

    public static void checkSelfInTeam(String teamId, RequestCallbackWrapper<Team> wrapper) {
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(wrapper);
    }
}
