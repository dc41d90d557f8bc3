/*
 * A BaseModel answer that adds no fields of its own.
 */
package com.ralbera.banche.model;

public class PayModel extends BaseModel {
}
