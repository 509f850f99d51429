package com.talderix.gooutdoors.services;

import java.util.List;

import app.model2.HuntApplication;

/**
 * Type token for a list of hunt applications.
 */
public final class CustomerHardCardListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends HuntApplication>> {
    /**
     * Instances keep List<? extends HuntApplication> readable at runtime through
     * getGenericSuperclass().
     */
    public CustomerHardCardListTypeToken() {
    }
}
