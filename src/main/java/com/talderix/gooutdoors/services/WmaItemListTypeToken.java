package com.talderix.gooutdoors.services;

import java.util.List;

import app.model2.HarvestRecord;

/**
 * Type token for a list of harvest records.
 */
public final class WmaItemListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends HarvestRecord>> {
    /**
     * Instances keep List<? extends HarvestRecord> readable at runtime through
     * getGenericSuperclass().
     */
    public WmaItemListTypeToken() {
    }
}
