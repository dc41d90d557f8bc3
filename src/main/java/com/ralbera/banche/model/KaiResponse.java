/*
 * Adds no fields to BaseModel, so only the envelope's state, note and uri are read from such an
 * answer.
 */
package com.ralbera.banche.model;

public class KaiResponse extends BaseModel {
}
