// Stands in for the LitePal ORM (org.litepal), which no Maven registry serves. A small working
// replacement over android.database.sqlite: one table per model class, named after the class;
// one column per non-static, non-transient primitive, boxed or String field of the class and its
// model superclasses, named in lower case (SQLite names ignore case, so LitePal-style where
// clauses such as "ownId = ?" match); plus an auto id column "id" ("lp_id" when the model has a
// field of its own named id). Columns are added when a model gains fields. Lists and other
// associated models are not stored.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * LitePal's instance calls such as delete() and isSaved(), and its static finds and counts, are
 * absent here, so reads go through where(...).
 */
public class DataSupport {

    /** The row id, 0 until the model is saved or when it was not read from the database. */
    transient long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the model, or updates its own row when it was saved or read before. */
    public boolean save() {
        SQLiteDatabase db = db(getClass());
        ContentValues values = values(this);
        String table = quote(table(getClass()));
        String idCol = quote(idColumn(getClass()));
        if (baseObjId > 0 && (values.size() == 0
                || db.update(table, values, idCol + " = ?", new String[]{String.valueOf(baseObjId)}) > 0)) {
            return true;
        }
        long id = db.insert(table, idCol, values);
        if (id > 0) baseObjId = id;
        return id > 0;
    }

    /** Updates every row the conditions match with this model's values, or inserts it when none match. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        Class<?> c = getClass();
        SQLiteDatabase db = db(c);
        String idCol = quote(idColumn(c));
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT " + idCol + " FROM " + quote(table(c))
                + " WHERE " + clause(c, conditions), args(conditions))) {
            while (cursor.moveToNext()) ids.add(cursor.getLong(0));
        }
        if (ids.isEmpty()) return save();
        ContentValues values = values(this);
        for (Long id : ids) {
            if (values.size() == 0) break;
            db.update(quote(table(c)), values, idCol + " = ?", new String[]{String.valueOf(id)});
        }
        baseObjId = ids.get(0);
        return true;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(quote(table(modelClass)), clause(modelClass, conditions), args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return db(modelClass).update(quote(table(modelClass)), values, clause(modelClass, conditions), args(conditions));
    }

    public static <T extends DataSupport> boolean saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) return true;
        // The transaction holds the lock db() takes, so no other thread's table check waits on it.
        synchronized (DataSupport.class) {
            SQLiteDatabase db = LitePal.getDatabase();
            boolean ok = true;
            db.beginTransaction();
            try {
                for (T model : collection) ok &= model.save();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return ok;
        }
    }

    public static <T extends DataSupport> SaveExecutor saveAllAsync(final Collection<T> collection) {
        return new SaveExecutor(() -> saveAll(collection));
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(() -> deleteAll(modelClass, conditions));
    }

    // ---- mapping ------------------------------------------------------------------------------

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList(("add all alter and as asc between by case "
            + "check collate column constraint create cross default delete desc distinct drop else end escape except "
            + "exists from group having in index insert intersect into is join key limit match natural not null of "
            + "offset on or order primary references select set table then to transaction union unique update using "
            + "values when where with").split(" ")));
    private static SQLiteDatabase checkedDb;
    private static final Set<String> checkedTables = new HashSet<>();

    static List<Field> fields(Class<?> c) {
        List<Field> list = FIELDS.get(c);
        if (list != null) return list;
        list = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> k = c; k != null && k != DataSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                if (!names.add(column(f))) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        FIELDS.put(c, list);
        return list;
    }

    static String column(Field f) {
        return f.getName().toLowerCase(Locale.ROOT);
    }

    static String table(Class<?> c) {
        String name = c.getName();
        return name.substring(name.lastIndexOf('.') + 1).replace('$', '_').toLowerCase(Locale.ROOT);
    }

    /**
     * A model's own id field is kept as an ordinary column beside lp_id and is not filled with the
     * row id, whereas LitePal treats such a field as the primary key and fills it on save.
     */
    static String idColumn(Class<?> c) {
        for (Field f : fields(c)) if (column(f).equals("id")) return "lp_id";
        return "id";
    }

    static String quote(String name) {
        return "\"" + name + "\"";
    }

    /**
     * Fields of type java.util.Date or byte[] get no column here and are neither saved nor read,
     * while LitePal stores both.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class) return "INTEGER";
        return null;
    }

    /** The open database, with the model's table made and brought up to the model's fields. */
    static synchronized SQLiteDatabase db(Class<?> c) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != checkedDb) {
            checkedDb = db;
            checkedTables.clear();
        }
        String table = table(c);
        if (checkedTables.add(table)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + quote(idColumn(c))
                    + " INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> present = new HashSet<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
                while (cursor.moveToNext()) present.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase(Locale.ROOT));
            }
            // Columns are only ever added, so a field dropped from the model keeps its column,
            // whereas LitePal removes such columns when the database version in litepal.xml is
            // raised.
            for (Field f : fields(c)) {
                if (!present.contains(column(f))) {
                    db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(column(f)) + " " + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    /** The where clause of LitePal-style conditions, with column names that are SQL words quoted. */
    static String clause(Class<?> c, String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null) return null;
        String where = conditions[0];
        for (Field f : fields(c)) {
            String col = column(f);
            if (KEYWORDS.contains(col)) {
                where = Pattern.compile("(?i)(?<![\\w\"])" + col + "(?![\\w\"])").matcher(where)
                        .replaceAll(Matcher.quoteReplacement(quote(col)));
            }
        }
        return where;
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) return null;
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static ContentValues values(Object model) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                String key = quote(column(f));
                Object o = f.get(model);
                if (o == null) v.putNull(key);
                else if (o instanceof Boolean) v.put(key, (Boolean) o ? 1 : 0);
                else if (o instanceof Character) v.put(key, o.toString());
                else if (o instanceof String) v.put(key, (String) o);
                else if (o instanceof Double || o instanceof Float) v.put(key, ((Number) o).doubleValue());
                else v.put(key, ((Number) o).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    static <T> T read(Class<T> c, Cursor cursor) {
        try {
            // A declared no-argument constructor is required, and any other class fails with
            // IllegalStateException; LitePal instead builds models through whichever constructor
            // it can fill with default values.
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            for (Field f : fields(c)) {
                int i = cursor.getColumnIndex(column(f));
                if (i < 0) continue;
                Class<?> t = f.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) f.set(model, null);
                } else if (t == String.class) f.set(model, cursor.getString(i));
                else if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getInt(i) != 0);
                else if (t == double.class || t == Double.class) f.set(model, cursor.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
                else if (t == short.class || t == Short.class) f.set(model, cursor.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(model, (byte) cursor.getInt(i));
                else {
                    String s = cursor.getString(i);
                    if (!s.isEmpty()) f.set(model, s.charAt(0));
                }
            }
            if (model instanceof DataSupport) {
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex(idColumn(c)));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal: cannot build " + c.getName(), e);
        }
    }
}
