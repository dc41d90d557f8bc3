package com.netease.nim.uikit.business.contact.core.item;

// Stand-in for the NIM UIKit's contact filter (only used as a field type).
public interface ContactItemFilter {
}
