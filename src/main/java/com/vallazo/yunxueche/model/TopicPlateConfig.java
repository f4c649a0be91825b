/*
 * Pairs the current int configValue with the ConfigOption list it is compared against by value.
 */
package com.vallazo.yunxueche.model;

import java.util.List;

public class TopicPlateConfig {

    private int configValue;
    private List<ConfigOption> configOptions;

    public int getConfigValue() {
        return configValue;
    }

    public List<ConfigOption> getConfigOptions() {
        return configOptions;
    }
}
