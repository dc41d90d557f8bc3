package com.atu.kxl.valid.action;

/**
 * A precondition of an Action. check() tells whether it holds; doValid() starts what makes it
 * hold (e.g. the login screen), after which the one who fulfils it calls SingleCall.doCall()
 * again.
 */
public interface Valid {
    boolean check();

    void doValid();
}
