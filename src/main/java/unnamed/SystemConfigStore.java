/*
 * Holds one SystemConfigObject in memory and persists it as a serialized string under the
 * "systemconfig" parameter in ParamStore. setConfig replaces the in-memory copy and writes it
 * through, and getConfig loads it lazily on first use.
 */
package unnamed;

import com.jalvonor.object.SystemConfigObject;
import com.jalvonor.util.ClientUtils;

import java.io.IOException;

public final class SystemConfigStore {
    private static SystemConfigStore instance;
    private SystemConfigObject config;

    private SystemConfigStore() {
    }
    
    public final void setConfig(SystemConfigObject config) {
        this.config = config;
        try {
            ParamStore.getInstance().setParam("systemconfig", ClientUtils.serializeToString(config));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final SystemConfigObject getConfig() {
        // Loads from the parameter store only while the field is null, and later calls reuse it.
        if(config == null) {
            config = (SystemConfigObject) ClientUtils.deserialize(ParamStore.getInstance().getParam("systemconfig"));
        }
        // When nothing is stored, a new default object is returned and kept in memory but not
        // written back.
        if(config == null) {
            config = new SystemConfigObject();
        }
        return config;
    }

    public static SystemConfigStore getInstance() {
        if (instance == null) {
            instance = new SystemConfigStore();
        }
        return instance;
    }
}
