// Stand-in for the Flutter sqflite plug-in (an outside Flutter plug-in, not served), which the app
// registers under this name: it answers the "com.tekartik.sqflite" channel with Android's own SQLite.
package com.velralio.android.flutter.plugins;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Opens the Dart side's databases by path and runs its statements and queries on them. */
public class SqflitePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final String CHANNEL_NAME = "com.tekartik.sqflite";

    private Context context;
    private final Map<Integer, SQLiteDatabase> databases = new HashMap<>();
    private int lastId;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME).setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        for (SQLiteDatabase db : databases.values()) {
            db.close();
        }
        databases.clear();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            switch (call.method) {
                case "getDatabasesPath":
                    result.success(context.getDatabasePath("x").getParent());
                    break;
                // Each open here makes a new connection and id, even for a path already open;
                // sqflite reuses the open database when its singleInstance argument is set.
                case "openDatabase":
                    result.success(open(call));
                    break;
                case "closeDatabase":
                    SQLiteDatabase closed = databases.remove(call.<Integer>argument("id"));
                    if (closed != null) {
                        closed.close();
                    }
                    result.success(null);
                    break;
                case "databaseExists":
                    result.success(new File((String) call.argument("path")).exists());
                    break;
                case "deleteDatabase":
                    result.success(SQLiteDatabase.deleteDatabase(new File((String) call.argument("path"))));
                    break;
                case "execute":
                case "insert":
                case "update":
                case "query":
                    SQLiteDatabase db = databases.get(call.<Integer>argument("id"));
                    if (db == null) {
                        result.error("sqlite_error", "database_closed " + call.argument("id"), null);
                        return;
                    }
                    result.success(run(db, call.method, (String) call.argument("sql"), call.<List<Object>>argument("arguments")));
                    break;
                case "batch":
                    SQLiteDatabase batchDb = databases.get(call.<Integer>argument("id"));
                    if (batchDb == null) {
                        result.error("sqlite_error", "database_closed " + call.argument("id"), null);
                        return;
                    }
                    List<Object> results = new ArrayList<>();
                    // The batch's continueOnError argument is ignored. The first failing operation
                    // ends the whole call with one error, the operations before it stay applied,
                    // and none is reported one by one as sqflite does.
                    for (Map<String, Object> op : call.<List<Map<String, Object>>>argument("operations")) {
                        Map<String, Object> one = new HashMap<>();
                        one.put("result", run(batchDb, (String) op.get("method"), (String) op.get("sql"), (List<Object>) op.get("arguments")));
                        results.add(one);
                    }
                    result.success(Boolean.TRUE.equals(call.argument("noResult")) ? null : results);
                    break;
                default:
                    result.notImplemented();
            }
        } catch (SQLiteException e) {
            result.error("sqlite_error", e.getMessage(), null);
        }
    }

    private Map<String, Object> open(MethodCall call) {
        String path = call.argument("path");
        boolean readOnly = Boolean.TRUE.equals(call.argument("readOnly"));
        File file = new File(path);
        if (!readOnly && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        SQLiteDatabase db = readOnly
                ? SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)
                : SQLiteDatabase.openOrCreateDatabase(file, null);
        int id = ++lastId;
        databases.put(id, db);
        Map<String, Object> answer = new HashMap<>();
        answer.put("id", id);
        return answer;
    }

    private Object run(SQLiteDatabase db, String method, String sql, List<Object> arguments) {
        Object[] args = arguments == null ? new Object[0] : arguments.toArray();
        if ("query".equals(method)) {
            String[] texts = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                texts[i] = args[i] == null ? null : String.valueOf(args[i]);
            }
            try (Cursor cursor = db.rawQuery(sql, texts)) {
                List<Object> rows = new ArrayList<>();
                while (cursor.moveToNext()) {
                    List<Object> row = new ArrayList<>();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        row.add(value(cursor, i));
                    }
                    rows.add(row);
                }
                Map<String, Object> answer = new HashMap<>();
                answer.put("columns", java.util.Arrays.asList(cursor.getColumnNames()));
                answer.put("rows", rows);
                return answer;
            }
        }
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < args.length; i++) {
                bind(statement, i + 1, args[i]);
            }
            if ("insert".equals(method)) {
                long id = statement.executeInsert();
                return id == -1 ? null : id;
            }
            if ("update".equals(method)) {
                return statement.executeUpdateDelete();
            }
            statement.execute();
            return null;
        } finally {
            statement.close();
        }
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else {
            statement.bindString(index, String.valueOf(value));
        }
    }

    private static Object value(Cursor cursor, int index) {
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(index);
            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(index);
            default:
                return null;
        }
    }
}
