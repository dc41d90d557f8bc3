/*
 * Runtime exception that carries a server response state alongside the message, so a reply with a
 * non-success state can travel down the Rx error path.
 */
package com.ralbera.banche.common.http.exception;

public class ApiException extends RuntimeException {

    private boolean isSuccess;

    public ApiException(int response_state,  String response_message) {
        super(response_message);
        this.response_state = response_state;
    }

    private int response_state;
    /**
     * The constructor does not set this, so it stays null until setResponse_note is called.
     */
    private String response_note;

    public int getResponse_state() {
        return response_state;
    }

    public String getResponse_note() {
        return response_note;
    }

    public void setResponse_note(String response_note) {
        this.response_note = response_note;
    }

    public boolean isSuccess() {
        return response_state == 1;
    }
}
