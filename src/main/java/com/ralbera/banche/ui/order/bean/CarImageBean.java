package com.ralbera.banche.ui.order.bean;

/**
 * Text read from a photo of the car frame number.
 */
public class CarImageBean {

    private String text;
    private String message;

    public String getText() {
        return text;
    }

    public String getMessage() {
        return message;
    }
}
