package com.qualerel.collector;

import com.qualerel.collector.entity.CollectorEntity;

/**
 * Entry for callers that record collected data: each record is built on its own entity and sent
 * by its commit.
 */
public class CollectorClient {

    public static CollectorEntity createEntity() {
        return new CollectorEntity();
    }
}
