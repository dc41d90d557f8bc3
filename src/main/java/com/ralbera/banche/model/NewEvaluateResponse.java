/*
 * Holds an order's three ratings in the server envelope, one RateBean each for customer, driver
 * and customer service. Each RateBean carries a star value, tag text, a free comment and the user
 * behind it, all read-only and serializable.
 */
package com.ralbera.banche.model;

import java.io.Serializable;

/**
 * The three ratings of an order; star 0 means not rated yet.
 */
public class NewEvaluateResponse extends BaseModel {

    private RateBean customer;
    private RateBean driver;
    private RateBean cs;

    public RateBean getCustomer() {
        return customer;
    }

    public RateBean getDriver() {
        return driver;
    }

    public RateBean getCs() {
        return cs;
    }

    public static class RateBean implements Serializable {
        /**
         * A float, so fractional star values pass through unchanged. A rating that was never sent
         * leaves its RateBean getter returning null instead of a bean with star 0.
         */
        private float star;
        private String starContent;
        private String content;
        private UserInfoResponse userBean;

        public float getStar() {
            return star;
        }

        public String getStarContent() {
            return starContent;
        }

        public String getContent() {
            return content;
        }

        public UserInfoResponse getUserBean() {
            return userBean;
        }
    }
}
