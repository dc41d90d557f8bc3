package com.netease.nim.uikit.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

// Stand-in for the NIM UIKit's team chat screen: a plain screen that shows the team id.
public class TeamSessionActivity extends Activity {
    static final String EXTRA_TEAM_ID = "team_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("群聊 " + getIntent().getStringExtra(EXTRA_TEAM_ID));
        setContentView(text);
    }
}
