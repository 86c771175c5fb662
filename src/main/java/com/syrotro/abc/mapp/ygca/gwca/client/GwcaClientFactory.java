/*
 * Lazily creates one shared `GwcaClient` for all callers.
 */
package com.syrotro.abc.mapp.ygca.gwca.client;

public class GwcaClientFactory {

	private static volatile GwcaClient INSTANCE = null;

	/**
	 * Double-checked locking: the volatile field lets the fast path skip the lock once the client
	 * exists.
	 */
	public static GwcaClient getInstance() {
		if (INSTANCE != null)
			return INSTANCE;
		synchronized (GwcaClientFactory.class) {
			if (INSTANCE == null)
				INSTANCE = new GwcaClient();
		}
		return INSTANCE;
	}

}
