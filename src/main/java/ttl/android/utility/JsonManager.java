/*
 * Process-wide holder for one lazily built Jackson mapper that omits null fields when writing and
 * ignores unknown fields when reading.
 */
package ttl.android.utility;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonManager {

    private ObjectMapper mapper;
    private static volatile JsonManager instance;

    private JsonManager() {
    }

    public static JsonManager getInstance() {
        synchronized (JsonManager.class) {
            if (instance == null) {
                instance = new JsonManager();
            }
            return instance;
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one mapper; later calls return the
     * same configured instance.
     */
    public synchronized ObjectMapper getJsonMapper() {
        if (mapper == null) {
            mapper = new ObjectMapper();
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return mapper;
    }

}
