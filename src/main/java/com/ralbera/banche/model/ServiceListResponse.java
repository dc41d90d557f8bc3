/*
 * A BaseModel answer with a list of service contacts, each holding an id, nickname, photo and
 * mobile. ServiceResponse is Serializable, so one entry can go into an Intent or Bundle. The list
 * getter returns null if none was filled.
 */
package com.ralbera.banche.model;

import java.io.Serializable;
import java.util.List;

public class ServiceListResponse extends BaseModel {

    private List<ServiceResponse> list;

    public List<ServiceResponse> getList() {
        return list;
    }

    public static class ServiceResponse implements Serializable {
        private long id;
        private String nickname;
        private String photo;
        private String mobile;

        public long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
