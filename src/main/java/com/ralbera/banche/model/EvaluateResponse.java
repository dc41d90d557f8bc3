package com.ralbera.banche.model;

/**
 * Answers with the rating tags (starContent, ";"-separated); the screen makes one item per tag.
 */
public class EvaluateResponse extends BaseModel {

    private String starContent;
    private String content;
    private boolean enable;

    public EvaluateResponse(boolean enable, String content) {
        this.enable = enable;
        this.content = content;
    }

    public String getStarContent() {
        return starContent;
    }

    public String getContent() {
        return content;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
