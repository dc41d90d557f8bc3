/*
 * Holds a message's title, content and timestamp as public strings.
 */
package com.ralbera.banche.ui;

import com.ralbera.banche.model.BaseModel;

/**
 * 消息列表
 *
 */
public class MessageModel extends BaseModel {

    public String title;

    public String content;

    public String timestamp;


}
