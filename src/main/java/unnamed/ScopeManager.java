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
        if (scopes != null) {
            return scopes;
        }
        Settings settings = SettingsStore.getSettings();
        String scopesStr = settings.getScope();
        scopes = new ArrayList();
        if (StringUtils.isBlank(scopesStr)) {
        	scopes.add(new ScopeObject(0, 10, -7));
            scopes.add(new ScopeObject(1, 8, -5));
            scopes.add(new ScopeObject(2, 10, -7));
            scopes.add(new ScopeObject(9, 10, -7));
        } else {
            JSONArray a = new JSONArray(scopesStr);
            JSONObject ho;
            for (int i = 0; i < a.length(); i++) {
                ho = a.getJSONObject(i);
                scopes.add(new ScopeObject(ho.optInt("index"), ho.optInt("superValue"), ho.optInt("subValue")));
            }
        }
        return scopes;
    }

    public final ScopeObject getScope(int index) {
        for (Object item : loadScopes()) {
            ScopeObject ho = (ScopeObject) item;
            if (ho.getIndex() == index) {
                return ho;
            }
        }
        return null;
    }

    public final List getScopes() {
        return loadScopes();
    }

    public final void updateScope(int index, int superValue, int subValue) {
        List scopes = loadScopes();
        ScopeObject ho = getScope(index);
        ho.setSuperValue(superValue);
        ho.setSubValue(subValue);
        JSONArray scopeStr = new JSONArray(scopes);

        Settings settings = SettingsStore.getSettings();
        settings.setScope(scopeStr.toString());
        SettingsStore.saveSettings(settings);
    }

    public static ScopeManager getInstance() {
        if (instance == null) {
            instance = new ScopeManager();
        }
        return instance;
    }
}
