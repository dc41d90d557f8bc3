package com.netease.nim.uikit.business.contact.selector.activity;

import java.io.Serializable;

// Stand-in for the NIM UIKit's contact selector; the project's code uses only its two nested types.
public class ContactSelectActivity {
    public enum ContactSelectType { BUDDY }

    public static class Option implements Serializable {
    }
}
