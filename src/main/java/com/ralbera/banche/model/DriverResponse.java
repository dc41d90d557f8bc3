package com.ralbera.banche.model;

/**
 * A driver's public profile: the user info fields.
 */
public class DriverResponse extends UserInfoResponse {
}
