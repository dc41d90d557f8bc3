/*
 * Holds three strings, a photo, ad links and a desireId, each with a plain getter and setter and
 * each null until set.
 */
package com.ralbera.banche.model;

public class InVoicingBean extends BaseModel {
    private String photo;
    private String adLinks;
    /**
     * Kept as a String rather than a number, so no numeric parsing happens here.
     */
    private String desireId;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAdLinks() {
        return adLinks;
    }

    public void setAdLinks(String adLinks) {
        this.adLinks = adLinks;
    }

    public String getDesireId() {
        return desireId;
    }

    public void setDesireId(String desireId) {
        this.desireId = desireId;
    }
}
