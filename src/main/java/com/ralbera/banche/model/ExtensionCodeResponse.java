/*
 * Holds a promotion code string and a URL string for it, each with a plain getter and setter.
 */
package com.ralbera.banche.model;

// 推广码
public class ExtensionCodeResponse extends BaseModel {

    private String promotionCode;
    /**
     * Stored apart from the code itself, so each stays null until its own setter runs.
     */
    private String promotionCodeUrl;

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getPromotionCodeUrl() {
        return promotionCodeUrl;
    }

    public void setPromotionCodeUrl(String promotionCodeUrl) {
        this.promotionCodeUrl = promotionCodeUrl;
    }
}
