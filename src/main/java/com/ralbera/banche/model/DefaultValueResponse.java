/*
 * Carries four float values: a single-trip price, a round-trip price, a deposit unit price and a
 * location interval, each with a plain getter and setter.
 */
package com.ralbera.banche.model;

public class DefaultValueResponse extends BaseModel {

    private float routeSingle;//单程价
    private float routeReturn;//往返价格
    private float desirePrePrice;//定金单价
    /**
     * Stored as a float, and no unit is fixed by this class.
     */
    private float locateInterval;//定位时间间隔

    public float getRouteSingle() {
        return routeSingle;
    }

    public void setRouteSingle(float routeSingle) {
        this.routeSingle = routeSingle;
    }

    public float getRouteReturn() {
        return routeReturn;
    }

    public void setRouteReturn(float routeReturn) {
        this.routeReturn = routeReturn;
    }

    public float getDesirePrePrice() {
        return desirePrePrice;
    }

    public void setDesirePrePrice(float desirePrePrice) {
        this.desirePrePrice = desirePrePrice;
    }

    public float getLocateInterval() {
        return locateInterval;
    }

    public void setLocateInterval(float locateInterval) {
        this.locateInterval = locateInterval;
    }
}
