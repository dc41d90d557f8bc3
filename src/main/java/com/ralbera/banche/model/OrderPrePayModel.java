package com.ralbera.banche.model;

public class OrderPrePayModel extends BaseModel {
}
