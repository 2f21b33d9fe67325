package com.yandex.messaging.internal.storage.experiments;

/**
 * One row of the experiments table: an experiment's unique name and its data (JSON text, may be
 * null). The id is given by the database.
 */
public final class ExperimentEntity {
    private final long experimentId;
    private final String name;
    private final String data;

    public ExperimentEntity(long experimentId, String name, String data) {
        this.experimentId = experimentId;
        this.name = name;
        this.data = data;
    }

    public ExperimentEntity(String name, String data) {
        this(0L, name, data);
    }

    public long getExperimentId() {
        return experimentId;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
