package com.talderix.gooutdoors.services;

import app.model2.Config;

/**
   * Holds a key together with the client created from the given config.
   */
public final class ServiceSession {
	public final String key;

	public final ApiClientFactory session;
	
	public ServiceSession(String baseUrl, Config config) {
		this.key = baseUrl;
		// Every instance builds its own client; key keeps baseUrl unchanged.
		this.session = new ApiClientFactory(config, null, null, "Authorization");
	}
}
