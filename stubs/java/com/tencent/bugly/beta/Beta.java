package com.tencent.bugly.beta;

// Stand-in for the Bugly upgrade check: accepts the call and does nothing.
public class Beta {
    public static void checkUpgrade() {
    }
}
