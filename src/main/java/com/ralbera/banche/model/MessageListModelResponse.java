/*
 * Wraps a list of messages (MessageModelResponse) in the server envelope. There is no page count,
 * unlike the other list answers.
 */
package com.ralbera.banche.model;

import java.util.List;

public class MessageListModelResponse extends BaseModel {

    private List<MessageModelResponse> list;

    public List<MessageModelResponse> getList() {
        return list;
    }
}
