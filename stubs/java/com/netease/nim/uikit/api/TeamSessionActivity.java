package com.netease.nim.uikit.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// Stand-in for the NIM UIKit's team chat screen: a plain screen that shows the team id, and a
// "位置" button that asks the app's location provider for a place and shows it as a sent message;
// tapping the message opens the place through the provider's map.
public class TeamSessionActivity extends Activity {
    static final String EXTRA_TEAM_ID = "team_id";
    private LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView text = new TextView(this);
        text.setText("群聊 " + getIntent().getStringExtra(EXTRA_TEAM_ID));
        Button location = new Button(this);
        location.setText("位置");
        location.setOnClickListener(v -> NimUIKit.getLocationProvider().requestLocation(this, this::sendLocation));
        root.addView(text);
        root.addView(location);
        setContentView(root);
    }

    private void sendLocation(double longitude, double latitude, String address) {
        TextView message = new TextView(this);
        message.setText("[位置] " + address);
        message.setOnClickListener(v -> NimUIKit.getLocationProvider().openMap(this, longitude, latitude, address));
        root.addView(message);
    }
}
