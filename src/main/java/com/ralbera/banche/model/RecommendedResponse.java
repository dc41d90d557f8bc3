/*
 * Bundles a current-period string, a list of earlier monthly Recommended entries, last month's
 * bonus and the bonuses already paid. It does not extend BaseModel and only stores these values.
 */
package com.ralbera.banche.model;

import java.util.List;

public class RecommendedResponse {
    /* 现在到几月了 */
    private String currentYear;
    /* 前面几个月获得的数据 */
    private List<Recommended> clientRecommendation;
    /*上个月奖励 */
    private int lastMonthBonuses;
    /*已领取奖励 */
    private int paidBonuses;

    public int getPaidBonuses() {
        return paidBonuses;
    }

    public void setPaidBonuses(int paidBonuses) {
        this.paidBonuses = paidBonuses;
    }

    public int getLastMonthBonuses() {
        return lastMonthBonuses;
    }

    public void setLastMonthBonuses(int lastMonthBonuses) {
        this.lastMonthBonuses = lastMonthBonuses;
    }

    public String getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(String currentYear) {
        this.currentYear = currentYear;
    }

    /**
     * Returns the stored list reference, which is null until setClientRecommendation runs.
     */
    public List<Recommended> getClientRecommendation() {
        return clientRecommendation;
    }

    public void setClientRecommendation(List<Recommended> clientRecommendation) {
        this.clientRecommendation = clientRecommendation;
    }

}
