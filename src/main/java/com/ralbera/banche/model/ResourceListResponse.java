/*
 * One page of resources with the total page count, a sync time, a flag for newer items and a flag
 * for whether the user may create an order. Everything is read-only, and booleans read false when
 * absent.
 */
package com.ralbera.banche.model;

import java.util.List;

public class ResourceListResponse extends BaseModel {

    private List<ResourceResponse> list;
    private int totalPage;
    private long synTime;
    private boolean hasNew;
    private boolean canCreateOrder;

    public List<ResourceResponse> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public long getSynTime() {
        return synTime;
    }

    public boolean getHasNew() {
        return hasNew;
    }

    public boolean isCanCreateOrder() {
        return canCreateOrder;
    }
}
