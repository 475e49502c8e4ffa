// Stand-in for the afinal library's FinalDb: a small reflection ORM on Android's SQLite.
// Table = class name with '.' -> '_', columns = the class's own non-static, non-transient fields.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    // Keyed by the database file path, so one name in one app data dir shares one database.
    private static final Map<String, FinalDb> INSTANCES = new HashMap<>();

    private final SQLiteDatabase db;
    private final Set<String> createdTables = new HashSet<>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * isDebug is ignored here; afinal uses it to log the SQL it runs.
     */
    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug,
                                              int dbVersion, final DbUpdateListener listener) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String key = app.getDatabasePath(dbName).getAbsolutePath();
        FinalDb existing = INSTANCES.get(key);
        if (existing != null && existing.db.isOpen()) {
            return existing;
        }
        SQLiteOpenHelper helper = new SQLiteOpenHelper(app, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // With no listener an upgrade changes nothing; afinal instead drops all tables
                // when no listener is given.
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
        FinalDb finalDb = new FinalDb(helper.getWritableDatabase());
        INSTANCES.put(key, finalDb);
        return finalDb;
    }

    public void save(Object entity) {
        String table = checkTable(entity.getClass());
        db.insert(table, null, toValues(entity, true));
    }

    public void update(Object entity) {
        String table = checkTable(entity.getClass());
        ContentValues values = toValues(entity, false);
        if (values.size() > 0) {
            db.update(table, values, "id = ?", new String[]{String.valueOf(idOf(entity))});
        }
    }

    public void delete(Object entity) {
        String table = checkTable(entity.getClass());
        db.delete(table, "id = ?", new String[]{String.valueOf(idOf(entity))});
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        db.delete(checkTable(clazz), where, null);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, where, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
        return query(clazz, where, orderBy);
    }

    // where and orderBy are the caller's own SQL fragments, appended verbatim.
    private <T> List<T> query(Class<T> clazz, String where, String orderBy) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(checkTable(clazz));
        if (where != null && where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null && orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(clazz);
        try (Cursor cursor = db.rawQuery(sql.toString(), null)) {
            while (cursor.moveToNext()) {
                result.add(fromCursor(cursor, clazz, fields));
            }
        }
        return result;
    }

    private static String tableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_');
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                continue;
            }
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }

    private static boolean isId(Field f) {
        return f.getName().equals("id");
    }

    private static boolean isIntegerType(Class<?> t) {
        return t == boolean.class || t == Boolean.class || t == int.class || t == Integer.class
                || t == long.class || t == Long.class;
    }

    private synchronized String checkTable(Class<?> clazz) {
        String table = tableName(clazz);
        if (!createdTables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            boolean first = true;
            for (Field f : columns(clazz)) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(f.getName());
                // An int or long id becomes a plain INTEGER column here, not an autoincrement
                // primary key as in afinal. So save stores the field's own value (0 when unset),
                // and rows with the same id are not rejected.
                if (isId(f) && f.getType() == String.class) {
                    sql.append(" TEXT PRIMARY KEY");
                } else if (isIntegerType(f.getType())) {
                    sql.append(" INTEGER");
                } else {
                    sql.append(" TEXT");
                }
            }
            sql.append(")");
            db.execSQL(sql.toString());
            createdTables.add(table);
        }
        return table;
    }

    private static Object idOf(Object entity) {
        try {
            Field f = entity.getClass().getDeclaredField("id");
            f.setAccessible(true);
            return f.get(entity);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("no id field on " + entity.getClass().getName(), e);
        }
    }

    // Null fields are left out; for updates the id itself is not rewritten.
    private static ContentValues toValues(Object entity, boolean withId) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(entity.getClass())) {
                if (!withId && isId(f)) {
                    continue;
                }
                Object v = f.get(entity);
                if (v == null) {
                    continue;
                }
                String name = f.getName();
                if (v instanceof Boolean) {
                    values.put(name, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Integer) {
                    values.put(name, (Integer) v);
                } else if (v instanceof Long) {
                    values.put(name, (Long) v);
                } else {
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static <T> T fromCursor(Cursor cursor, Class<T> clazz, List<Field> fields) {
        try {
            Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            T obj = ctor.newInstance();
            for (Field f : fields) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                // Other field types, such as java.util.Date, which afinal maps, are written as
                // text by toValues but are never read back here, so they stay at their default
                // value.
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(obj, cursor.getString(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(obj, cursor.getInt(i) != 0);
                } else if (t == int.class || t == Integer.class) {
                    f.set(obj, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(obj, cursor.getLong(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(obj, cursor.getDouble(i));
                } else if (t == float.class || t == Float.class) {
                    f.set(obj, cursor.getFloat(i));
                }
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot build " + clazz.getName(), e);
        }
    }
}
