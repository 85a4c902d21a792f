/*
 * Holds string keys, method names, error codes and option names for the sqflite plugin's Flutter
 * method calls. Each is a public static final compile-time constant, so its value is inlined into
 * any class that uses it. Changing a value therefore means recompiling those classes, not just
 * this one.
 */
package com.velralio.android.flutter.plugins.sqflite;

public class Constant {

    public static final String CONTINUE_ON_ERROR = "continueOnError";
    public static final String CMD = "cmd";
    public static final String GET = "get";
    public static final String OPERATIONS = "operations";
    public static final String METHOD = "method";
    public static final String RESULT = "result";
    public static final String ERROR = "error";
    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    public static final String DATA = "data";

    /**
     * These four hold error code strings, kept apart from the argument and result keys above.
     */
    public static final String SQLITE_ERROR = "sqlite_error";
    public static final String BAD_PARAM = "bad_param";
    public static final String OPEN_FAILED = "open_failed";
    public static final String DATABASE_CLOSED = "database_closed";

    /**
     * ":memory:" is SQLite's reserved name for a database held in memory rather than in a file.
     */
    public static final String IN_MEMORY_PATH = ":memory:";


    public static final String LOG_TAG = "Sqflite";

    public static final String DEBUG_MODE = "debugMode";

    /**
     * This is only a string value; it differs from this class's own package and has no effect on
     * where the code lives.
     */
    public static final String PACKAGE_NAME = "com.tekartik.sqflite";
    public static final String METHOD_GET_PLATFORM_VERSION = "getPlatformVersion";
    public static final String METHOD_GET_DATABASES_PATH = "getDatabasesPath";
    public static final String METHOD_DEBUG = "debug";
    public static final String OPTIONS = "options";
    public static final String METHOD_OPEN_DATABASE = "openDatabase";
    public static final String METHOD_CLOSE_DATABASE = "closeDatabase";
    public static final String METHOD_INSERT = "insert";
    public static final String METHOD_EXECUTE = "execute";
    public static final String METHOD_QUERY = "query";
    public static final String METHOD_UPDATE = "update";
    public static final String METHOD_BATCH = "batch";
    public static final String METHOD_DELETE_DATABASE = "deleteDatabase";

    public static final String ID = "id";
    public static final String PATH = "path";
    public static final String READ_ONLY = "readOnly";
    public static final String SINGLE_INSTANCE = "singleInstance";
    public static final String LOG_LEVEL = "logLevel";
    public static final String IN_TRANSACTION = "inTransaction";

    public static final String RECOVERED = "recovered";

    public static final String RECOVERED_IN_TRANSACTION = "recoveredInTransaction";

    public static final String QUERY_AS_MAP_LIST = "queryAsMapList";

    public static final String ANDROID_THREAD_PRIORITY = "androidThreadPriority";

    public static final String SQL = "sql";
    public static final String ARGUMENTS = "arguments";
    public static final String NO_RESULT = "noResult";

}
