/*
 * Static entry point to the chat UI kit: this stub keeps only the location provider, init and the
 * other setters do nothing, and team sessions open TeamSessionActivity.
 */
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.location.LocationProvider;

// Stand-in for the NIM UIKit facade: settings are accepted (the location provider is kept), and a
// team session opens the stand-in TeamSessionActivity.
public class NimUIKit {
    public interface MsgFilter {
        boolean shouldIgnore(Object message);
    }

    public static void init(Context context) {
    }

    private static LocationProvider locationProvider;

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setAccount(String account) {
    }

    public static void setMsgForwardFilter(MsgFilter filter) {
    }

    public static void setMsgRevokeFilter(MsgFilter filter) {
    }

    public static void startTeamSession(Context context, String teamId) {
        Intent intent = new Intent(context, TeamSessionActivity.class).putExtra(TeamSessionActivity.EXTRA_TEAM_ID, teamId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
