package com.selnobex.telemetry.client;

/**
 * <strong>Telemetry Client package Environment enum</strong>
 *
 * <p>Enum defining target Environments for the telemetry client.
 */
public enum Environment {

    /**
     * Test Environment</p>
     */
    TEST("test"),
    /**
     * Dogfood Environment</p>
     */
    DOGFOOD("dogfood"),
    /**
     * Production Environment</p>
     */
    PRODUCTION("prod");

    /**
     * Text returned by toString, not the constant name: PRODUCTION gives "prod", so valueOf cannot
     * parse this text back.
     */
    private String environment;

    Environment(String environment) {
        this.environment = environment;
    }

    /**
     * String return value of Environment enum.</p>
     *
     * @return Environment as string
     */
    @Override
    public String toString() {
        return this.environment;
    }

}
