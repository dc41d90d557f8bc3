package com.netease.nimlib.sdk.team.constant;

// Stand-in for the NetEase IM SDK's team type.
public enum TeamTypeEnum { Advanced }
