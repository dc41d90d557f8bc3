package com.netease.nimlib.sdk.team.constant;

// Stand-in for the NetEase IM SDK's team field.
public enum TeamFieldEnum { Name, BeInviteMode }
