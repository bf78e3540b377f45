/*
 * Keeps a string key-value set both in app-private SharedPreferences and in a file-backed store
 * under a directory on external storage. The constructor opens both sides, compares the "t2" stamp
 * each side holds to decide which way to copy, and stamps both sides only on a first run. put
 * writes each value to both pending editors, and commit persists them and reopens the store. get
 * reads the preference first and falls back to the store. Values from put are not saved until
 * commit runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import com.ta.utdid2.c.a.b;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class DualStorePrefs {

    private String spName = "";
    private String dirName = "";
    private boolean changed = false;
    /**
     * Both flags come from the external storage state at construction: MEDIA_MOUNTED sets both,
     * MEDIA_MOUNTED_READ_ONLY sets only mounted, and an empty or other state sets neither.
     */
    private boolean mounted = false;
    private boolean writable = false;
    private SharedPreferences prefs = null;
    private b store = null;
    private Editor prefsEditor = null;
    private com.ta.utdid2.c.a.b.a storeEditor = null;
    private Context context = null;
    private ExternalStore externalStore = null;
    /**
     * Set true by the constructor and never cleared in this class. It makes commit skip the "t"
     * stamp and copy the store into prefs when the store is opened late.
     */
    private boolean newSession = false;

    /**
     * Returns an empty string if the state query throws NullPointerException, and callers treat
     * that as unmounted.
     */
    private static String getExternalState() {
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException npe) {
        }
        return state;
    }

    /**
     * Creates "<external root>/<dir>" if missing and keeps the ExternalStore in the field that
     * commit reopens from. Returns null only when no external root is reported.
     */
    private ExternalStore openExternalStore(String dir) {
        ExternalStore externalStore = null;
        File extDir = Environment.getExternalStorageDirectory();
        File dirFile = null;
        if (extDir != null) {
            dirFile = new File(String.format("%s%s%s", extDir.getAbsolutePath(), File.separator, dir));
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
        if (dirFile != null) {
            externalStore = new ExternalStore(dirFile.getAbsolutePath());
            this.externalStore = externalStore;
        }
        return externalStore;
    }

    private static void copyPrefsToStore(SharedPreferences prefs, b store) {
        if (prefs == null || store == null) {
            return;
        }
        // Entries of types other than String, Integer, Long, Float and Boolean, such as string
        // sets, are not copied. b() is called once after the loop.
        com.ta.utdid2.c.a.b.a storeEditor = store.c();
        storeEditor.a();
        Map<String, ?> prefsMap = prefs.getAll();
        Set<? extends Entry<String, ?>> entrySet = prefsMap.entrySet();
        for (Entry<String, ?> entry : entrySet) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                storeEditor.a(key, (String) value);
            } else if (value instanceof Integer) {
                storeEditor.a(key, (Integer) value);
            } else if (value instanceof Long) {
                storeEditor.a(key, (Long) value);
            } else if (value instanceof Float) {
                storeEditor.a(key, (Float) value);
            } else if (value instanceof Boolean) {
                storeEditor.a(key, (Boolean) value);
            }
        }
        storeEditor.b();
    }

    private static void copyStoreToPrefs(b store, SharedPreferences prefs) {
        if (store == null || prefs == null) {
            return;
        }
        SharedPreferences.Editor prefsEditor = prefs.edit();
        if (prefsEditor == null) {
            return;
        } else {
            // Because the editor is cleared first, after commit the preferences hold exactly the
            // store's entries of the five supported types.
            prefsEditor.clear();
            Map<String, ?> storeMap = store.b();
            Set<? extends Entry<String, ?>> entrySet = storeMap.entrySet();
            Iterator iter = entrySet.iterator();
            while (iter.hasNext()) {
                Entry entry = (Entry) iter.next();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (value instanceof String) {
                    prefsEditor.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    prefsEditor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    prefsEditor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    prefsEditor.putFloat(key, (Float) value);
                } else if (value instanceof Boolean) {
                    prefsEditor.putBoolean(key, (Boolean) value);
                }
            }
        }
        prefsEditor.commit();
    }

    /**
     * Returns false when there is no store. When the store's a() returns false, commit runs first,
     * which can reopen the store and refresh prefs before put or get continues.
     */
    private boolean isReady() {
        boolean ret = false;
        if (store != null) {
            ret = store.a();
            if (!ret) {
                commit();
            }
        }
        return ret;
    }

    public DualStorePrefs(Context context, String dirname, String filename) {
        long t1 = 0;
        long t2 = 0;
        long t = 0;

        changed = false;

        newSession = true;

        this.spName = filename;
        this.dirName = dirname;
        this.context = context;

        if (context != null) {
            prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            if (prefs != null) {
                // This "t" value is replaced by "t2" once the external store opens, so it decides
                // the outcome only when no store is available.
                t1 = prefs.getLong("t", 0);
            }
        }

        String state = getExternalState();
        if (StringUtils.isEmpty(state)) {
            mounted = false;
            writable = false;
        } else {
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                mounted = true;
                writable = true;
            } else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                mounted = true;
                writable = false;
            } else {
                mounted = false;
                writable = false;
            }
        }

        // writable is only set together with mounted, so this needs mounted media (possibly
        // read-only), a context and a directory name.
        if ((mounted || writable) && context != null && !StringUtils.isEmpty(dirname)) {
            ExternalStore es = openExternalStore(dirname);
            if (es != null) {
                try {
                    store = es.open(spName);
                    t2 = store.a("t");

                    t1 = prefs.getLong("t2", 0);
                    t2 = store.a("t2");

                    // Example: with cleared app data (t1 = 0) and an external stamp t2 = 500, the
                    // store is copied into prefs and prefs is re-fetched. With t1 == t2, including
                    // both 0, prefs is copied into the store and the store is reopened.
                    if (t1 < t2 && t1 > 0) {
                        copyPrefsToStore(prefs, store);
                        store = es.open(spName);
                    } else if (t1 > t2 && t2 > 0) {
                        copyStoreToPrefs(store, prefs);
                        prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                    } else if (t1 == 0 && t2 > 0) {
                        copyStoreToPrefs(store, prefs);
                        prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                    } else if (t2 == 0 && t1 > 0) {
                        copyPrefsToStore(prefs, store);
                        store = es.open(spName);
                    } else if (t1 == t2) {
                        copyPrefsToStore(prefs, store);
                        store = es.open(spName);
                    }

                } catch (Exception ioe) {
                }
            }
        }

        // Equal nonzero stamps mean both sides were stamped earlier, so nothing more is written.
        if (t1 == t2 && (t1 != 0 || t2 != 0)) {
            return;
        }

        t = System.currentTimeMillis();
        // newSession is always true here, so any nonzero stamp also ends construction. "t2" is
        // written only when both sides read 0, as on a first run.
        if (newSession) {
            if (newSession && (t1 != 0 || t2 != 0)) {
                return;
            }
        }

        if (prefs != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putLong("t2", t);
            prefsEditor.commit();
        }

        // The store stamp is written separately from prefs, and a failure here is ignored, which
        // can leave the two stamps different.
        try {
            if (store != null) {
                com.ta.utdid2.c.a.b.a writer = store.c();
                writer.a("t2", t);
                writer.b();
            }
        } catch (Exception ioe) {
        }
    }

    public final void put(String key, String value) {
        // The key "t" is reserved and empty keys are ignored.
        if (StringUtils.isEmpty(key) || key.equals("t")) {
            return;
        }
        if (prefsEditor == null && prefs != null) {
            prefsEditor = prefs.edit();
        }
        // No store editor is opened on read-only media, so there put reaches only the preferences.
        if (writable && storeEditor == null && store != null) {
            storeEditor = store.c();
        }
        isReady();
        if (prefsEditor != null) {
            prefsEditor.putString(key, value);
        }
        if (storeEditor != null) {
            storeEditor.a(key, value);
        }
    }

    public final boolean commit() {
        boolean ret = true;

        long t = System.currentTimeMillis();
        if (prefsEditor != null) {
            // With newSession true, the "t" stamp is skipped and only pending puts are committed;
            // ret carries this commit's result.
            if (!newSession && prefs != null) {
                prefsEditor.putLong("t", t);
            }
            ret = prefsEditor.commit();
        }

        if (prefs != null && context != null) {
            prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        }

        String state = getExternalState();
        if (!StringUtils.isEmpty(state)) {
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // A store that could not be opened at construction is opened once media is
                // mounted. With newSession true, the store's contents then replace the
                // preferences.
                if (store == null) {
                    ExternalStore es = openExternalStore(dirName);
                    if (es != null) {
                        store = es.open(spName);
                        if (!newSession) {
                            copyPrefsToStore(prefs, store);
                        } else {
                            copyStoreToPrefs(store, prefs);
                        }
                        storeEditor = store.c();
                    }
                } else if (storeEditor != null) {
                    // A false result from the store editor's b() makes commit return false even if
                    // the preference commit succeeded.
                    if (!storeEditor.b()) {
                        ret = false;
                    }
                }
            }

            // && binds tighter than ||, so the store is reopened whenever media is mounted, or
            // when it is read-only and a store already exists.
            if (state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && store != null) {
                try {
                    if (externalStore != null) {
                        store = externalStore.open(spName);
                    }
                } catch (Exception ioe) {
                }
            }
        }
        return ret;
    }

    /**
     * Empty and missing preference values both fall through to the store, and an absent store
     * yields "", so an empty value looks the same as a missing one. A non-string value under the
     * key makes getString throw ClassCastException.
     */
    public final String get(String key) {
        String value = "";
        isReady();
        if (prefs != null) {
            value = prefs.getString(key, "");
            if (!StringUtils.isEmpty(value)) {
                return value;
            }
        }
        if (store != null) {
            value = store.a(key, "");
        } else {
            value = "";
        }
        return value;
    }
}
