/*
 * Supplies one shared Jackson ObjectMapper for market data JSON, set to omit null fields when
 * writing and to ignore unknown properties when reading.
 */
package ttl.android.winvest.api.mds;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class MDSJsonManager {
	private volatile static MDSJsonManager instance;
	private ObjectMapper mapper;

	private MDSJsonManager() {
	}

	/**
	 * Double-checked locking; the volatile field lets other threads see the built instance without
	 * taking the lock.
	 */
	public static MDSJsonManager getInstance() {
		if (instance == null) {
			synchronized (MDSJsonManager.class) {
				if (instance == null) {
					instance = new MDSJsonManager();
				}
			}
		}
		return instance;
	}

	/**
	 * The mapper is built lazily on first use; synchronized keeps two threads from configuring
	 * separate mappers.
	 */
	public synchronized ObjectMapper getJsonMapper() {
		if (mapper == null) {
			mapper = new ObjectMapper();
			mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			mapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		}
		return mapper;
	}
}
