package com.netease.nim.uikit.api.wrapper;

// Stand-in for the NIM UIKit's toolbar options (the code uses the defaults).
public class NimToolBarOptions {
}
