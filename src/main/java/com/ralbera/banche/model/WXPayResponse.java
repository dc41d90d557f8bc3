package com.ralbera.banche.model;

public class WXPayResponse extends BaseModel {
}
