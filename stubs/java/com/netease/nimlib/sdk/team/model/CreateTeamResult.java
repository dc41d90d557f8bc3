package com.netease.nimlib.sdk.team.model;

import java.util.ArrayList;

// Stand-in for the NetEase IM SDK's team creation answer.
public class CreateTeamResult {
    private final Team team;
    /**
     * Always empty; the SDK lists refused invitees.
     */
    private final ArrayList<String> failedInviteAccounts = new ArrayList<>();

    public CreateTeamResult(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }

    public ArrayList<String> getFailedInviteAccounts() {
        return failedInviteAccounts;
    }
}
