/*
 * Holds one assignable driver as read from the server, exposed through getters only: id, names and
 * photo, then three places as LatestLocResponse (latest, from and to), whether and how many orders
 * are in progress, a due date and a distance. Implementing Serializable lets one driver be passed
 * on whole.
 */
package com.ralbera.banche.model;

import java.io.Serializable;

/**
 * A driver the manager can assign, with where he is and the order he is busy with.
 */
public class AssignDriversModelResponse implements Serializable {

    private long id;
    private String username;
    private String nickname;
    private String photo;
    private LatestLocResponse latestLoc;
    private LatestLocResponse fromLoc;
    private LatestLocResponse toLoc;
    /**
     * hasDoingOrder and doingOrderNum arrive as two separate fields, and nothing here keeps them
     * consistent with each other.
     */
    private boolean hasDoingOrder;
    private int doingOrderNum;
    private long dueDate;
    /**
     * This is a double here, while AssignedBean.ListBean carries a field of the same name as a
     * String.
     */
    private double distanceFromLngLat;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public LatestLocResponse getLatestLoc() {
        return latestLoc;
    }

    public LatestLocResponse getFromLoc() {
        return fromLoc;
    }

    public LatestLocResponse getToLoc() {
        return toLoc;
    }

    public boolean isHasDoingOrder() {
        return hasDoingOrder;
    }

    public int getDoingOrderNum() {
        return doingOrderNum;
    }

    public long getDueDate() {
        return dueDate;
    }

    public double getDistanceFromLngLat() {
        return distanceFromLngLat;
    }
}
