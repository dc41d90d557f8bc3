package com.netease.nim.uikit.business.team.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

// Stand-in for the NIM UIKit's team helper: tells which accounts could not be invited.
public class TeamHelper {
    public static void onMemberTeamNumOverrun(List<String> failedAccounts, Context context) {
        Toast.makeText(context, "以下成员的群数量已达上限：" + TextUtils.join("，", failedAccounts), Toast.LENGTH_LONG).show();
    }
}
