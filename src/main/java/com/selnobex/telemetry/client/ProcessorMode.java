package com.selnobex.telemetry.client;

/**
 * The various telemetry modes that can be used by the default clients.</p>
 */
public enum ProcessorMode {
    /**
     * The client picks a mode with valueOf on the processorMode property, so that text must match
     * these names exactly, case included.
     */
    AsReceived,
    AsCapable,
    PeriodicBatched,
    VolumeBatched
}
