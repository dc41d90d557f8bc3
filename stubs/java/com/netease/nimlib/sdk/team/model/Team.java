package com.netease.nimlib.sdk.team.model;

// Stand-in for the NetEase IM SDK's team (group chat).
public class Team {
    private final String id;

    public Team(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
