/*
 * Has no fields of its own, so reading an answer into it keeps nothing from that answer.
 */
package com.ralbera.banche.model;

import java.io.Serializable;

public class NearbyDriverResponse implements Serializable {
}
