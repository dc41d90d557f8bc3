package com.ralbera.banche.model;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope of every server answer: the payload fields sit beside these in the same flat object.
 */
public class BaseModel implements Serializable {

    private int response_state;
    private String response_note;
    /**
     * Paths of uploaded files, sent by the upload calls.
     */
    private List<String> uri;

    public int getResponse_state() {
        return response_state;
    }

    public String getResponse_note() {
        return response_note;
    }

    public List<String> getUri() {
        return uri;
    }

    public boolean isSuccess() {
        return response_state == 1;
    }
}
