/*
 * One check record of an order, used by OrderResponse for both departInspection and
 * receiptInspection. It holds six single photo paths for fixed views of the car, two lists of
 * further photos and a note, all read-only.
 */
package com.ralbera.banche.model;

import java.io.Serializable;
import java.util.List;

/**
 * Photos and note of the check at loading or at delivery.
 */
public class OrderInspectionResponse implements Serializable {

    private String frontPhoto;
    private String backPhoto;
    private String leftPhoto;
    private String rightPhoto;
    private String carFramePhoto;
    private String dashboardPhoto;
    /**
     * Unlike the six fixed views, these lists can hold any number of paths. Each is null when
     * never set, so check for null before iterating.
     */
    private List<String> loadPhotos;
    private List<String> otherPhotos;
    private String note;

    public String getFrontPhoto() {
        return frontPhoto;
    }

    public String getBackPhoto() {
        return backPhoto;
    }

    public String getLeftPhoto() {
        return leftPhoto;
    }

    public String getRightPhoto() {
        return rightPhoto;
    }

    public String getCarFramePhoto() {
        return carFramePhoto;
    }

    public String getDashboardPhoto() {
        return dashboardPhoto;
    }

    public List<String> getLoadPhotos() {
        return loadPhotos;
    }

    public List<String> getOtherPhotos() {
        return otherPhotos;
    }

    public String getNote() {
        return note;
    }
}
