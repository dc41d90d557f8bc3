/*
 * Wraps the list of dispatch offers in the server envelope. getList returns ListBean entries, each
 * a serializable offer with timing, distances, estimated fee, note, both ends as LatestLocResponse
 * and the driver as UserInfoResponse.
 */
package com.ralbera.banche.model;

import java.io.Serializable;
import java.util.List;

/**
 * Desires offered to the driver by dispatch.
 */
public class AssignedBean extends BaseModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One offer, read-only. Only the nested fields point to other model types; everything else is
     * a plain value.
     */
    public static class ListBean implements Serializable {
        private String id;
        private boolean desireType;
        /**
         * Holds the remaining seconds as sent. Nothing here counts it down, so a screen that shows
         * it must track elapsed time itself.
         */
        private int remainSeconds;
        private long dueDate;
        private long dueTime;
        /**
         * distance, distanceFromLngLat and estimateFee arrive as strings, unlike the numeric
         * fields in OrderResponse, so any arithmetic on them needs parsing first.
         */
        private String distance;
        private String distanceFromLngLat;
        private String estimateFee;
        private String note;
        private LatestLocResponse from;
        private LatestLocResponse to;
        private UserInfoResponse driver;

        public String getId() {
            return id;
        }

        public boolean isDesireType() {
            return desireType;
        }

        public int getRemainSeconds() {
            return remainSeconds;
        }

        public long getDueDate() {
            return dueDate;
        }

        public long getDueTime() {
            return dueTime;
        }

        public String getDistance() {
            return distance;
        }

        public String getDistanceFromLngLat() {
            return distanceFromLngLat;
        }

        public String getEstimateFee() {
            return estimateFee;
        }

        public String getNote() {
            return note;
        }

        public LatestLocResponse getFrom() {
            return from;
        }

        public LatestLocResponse getTo() {
            return to;
        }

        public UserInfoResponse getDriver() {
            return driver;
        }
    }
}
