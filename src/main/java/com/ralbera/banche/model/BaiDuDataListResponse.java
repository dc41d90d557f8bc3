package com.ralbera.banche.model;

import java.util.List;

/**
 * Answer of the map service's place search; status 0 is success.
 */
public class BaiDuDataListResponse {

    private int status;
    private List<BaiDuDataResponse> results;

    public int getStatus() {
        return status;
    }

    public List<BaiDuDataResponse> getResults() {
        return results;
    }
}
