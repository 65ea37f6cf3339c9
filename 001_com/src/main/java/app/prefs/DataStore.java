package app.prefs;

/**
 * Store for cached repository JSON; AppPrefs.init must have run.
 */
public class DataStore extends AppPrefs {

    private static DataStore instance;

    public static synchronized DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    @Override
    public String getPrefsName() {
        return "data_store";
    }
}
