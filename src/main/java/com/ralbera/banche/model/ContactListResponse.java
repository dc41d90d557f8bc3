/*
 * Holds one page of ContactModel entries inside the server envelope, plus the total page count.
 */
package com.ralbera.banche.model;

import java.util.List;

public class ContactListResponse extends BaseModel {

    private List<ContactModel> list;
    private int totalPage;

    public List<ContactModel> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
