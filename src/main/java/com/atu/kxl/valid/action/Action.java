package com.atu.kxl.valid.action;

/**
 * The work SingleCall runs once every Valid passes.
 */
public interface Action {
    void call();
}
