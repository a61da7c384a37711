/*
 * Holds ScopeObject entries, each an index with a superValue and a subValue, loaded once from the
 * stored settings and written back as a JSON array whenever one entry changes; getInstance gives a
 * lazily created shared instance.
 */
package unnamed;

import com.ralrevia.object.Settings;
import com.jalvonor.object.ScopeObject;
import com.jalvonor.util.SettingsStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ScopeManager {
    private static ScopeManager instance;
    private List scopes;

    private ScopeManager() {
    }

    private List loadScopes() {
        // The list is cached after the first load, so later changes to the stored settings are not
        // seen by this instance.
        if (scopes != null) {
            return scopes;
        }
        Settings settings = SettingsStore.getSettings();
        String scopesStr = settings.getScope();
        scopes = new ArrayList();
        // A blank setting yields four default entries for indexes 0, 1, 2 and 9; optInt below
        // turns a missing key into 0.
        if (StringUtils.isBlank(scopesStr)) {
        	scopes.add(new ScopeObject(0, 10, -7));
            scopes.add(new ScopeObject(1, 8, -5));
            scopes.add(new ScopeObject(2, 10, -7));
            scopes.add(new ScopeObject(9, 10, -7));
        } else {
            JSONArray array = new JSONArray(scopesStr);
            JSONObject scope;
            for (int i = 0; i < array.length(); i++) {
                scope = array.getJSONObject(i);
                scopes.add(new ScopeObject(scope.optInt("index"), scope.optInt("superValue"), scope.optInt("subValue")));
            }
        }
        return scopes;
    }

    public final ScopeObject getScope(int index) {
        for (Object item : loadScopes()) {
            ScopeObject scope = (ScopeObject) item;
            if (scope.getIndex() == index) {
                return scope;
            }
        }
        return null;
    }

    public final List getScopes() {
        return loadScopes();
    }

    /**
     * The index must already exist, since getScope returns null otherwise. The cached object is
     * changed in place, then the whole list is saved; JSONArray builds each element from its
     * getters, so those must yield the index, superValue and subValue keys that loadScopes reads.
     */
    public final void updateScope(int index, int superValue, int subValue) {
        List scopes = loadScopes();
        ScopeObject scope = getScope(index);
        scope.setSuperValue(superValue);
        scope.setSubValue(subValue);
        JSONArray scopeArray = new JSONArray(scopes);

        Settings settings = SettingsStore.getSettings();
        settings.setScope(scopeArray.toString());
        SettingsStore.saveSettings(settings);
    }

    public static ScopeManager getInstance() {
        if (instance == null) {
            instance = new ScopeManager();
        }
        return instance;
    }
}
