package com.qualerel.trend;

import com.qualerel.trend.entity.TrendPoint;
import com.qualerel.trend.entity.TrendTable;

/**
 * One trend point of the table that trend() names. Subclasses add its fields with put; post keeps
 * it for the next batch and commit sends it at once.
 */
public abstract class TrendCommand {
    private final TrendClient client;
    private final TrendPoint point;

    public TrendCommand(TrendClient client) {
        this.client = client;
        this.point = TrendPoint.build(trend());
    }

    public abstract TrendTable trend();

    protected String put(String key, String value) {
        return point.put(key, value);
    }

    protected void setValue(String value) {
        point.setValue(value);
    }

    public void post() {
        client.post(point);
    }

    public void commit() {
        client.commit(point);
    }
}
