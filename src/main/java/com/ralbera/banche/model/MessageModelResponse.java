/*
 * One message with id, title, content, creation time and a status string. It carries the envelope
 * fields too, through BaseModel. setStatus is its only setter, letting the status be changed on
 * the object without fetching the message again.
 */
package com.ralbera.banche.model;

/**
 * A message; status "Viewed" means read.
 */
public class MessageModelResponse extends BaseModel {

    private long id;
    private String title;
    private String content;
    private long createdDate;
    private String status;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
