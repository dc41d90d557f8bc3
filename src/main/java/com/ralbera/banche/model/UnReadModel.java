/*
 * A BaseModel answer carrying one int count of unread items, 0 when it was not set.
 */
package com.ralbera.banche.model;

public class UnReadModel extends BaseModel {

    private int unread;

    public int getUnread() {
        return unread;
    }
}
