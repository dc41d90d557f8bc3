package com.atu.kxl.valid.action;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one pending Action behind its Valids: doCall() runs the action when every Valid passes,
 * else starts the first failing Valid and keeps the action waiting for the next doCall(). Setting
 * a new action drops the waiting one and its Valids.
 */
public class SingleCall {
    private static final SingleCall instance = new SingleCall();
    private Action action;
    private final List<Valid> valids = new ArrayList<>();

    private SingleCall() {
    }

    public static SingleCall getInstance() {
        return instance;
    }

    public synchronized SingleCall addAction(Action action) {
        this.action = action;
        valids.clear();
        return this;
    }

    public synchronized SingleCall addValid(Valid valid) {
        valids.add(valid);
        return this;
    }

    public synchronized void doCall() {
        if (action == null) {
            return;
        }
        for (Valid valid : valids) {
            if (!valid.check()) {
                valid.doValid();
                return;
            }
        }
        Action pending = action;
        action = null;
        valids.clear();
        pending.call();
    }
}
