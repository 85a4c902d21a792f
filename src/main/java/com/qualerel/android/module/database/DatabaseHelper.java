package com.qualerel.android.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qualerel.android.module.database.dao.ResidenceCityDao;
import com.qualerel.android.module.database.dao.SeckillAlarmDao;
import com.qualerel.android.module.database.dao.TrainOrderDao;
import com.qualerel.database.DBOpenHelper;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds the app's database helper. AppInitializer sets it at start; init opens the database, which
 * creates or upgrades it and copies in the preset data.
 */
public class DatabaseHelper {

    public static final String DB_NAME = "tongcheng.db";

    private static PresetDBOpenHelper openHelper;

    private DatabaseHelper() {
    }

    public static void setOpenHelper(PresetDBOpenHelper helper) {
        openHelper = helper;
    }

    public static void init() {
        openHelper.database();
    }

    private static final DatabaseHelper INSTANCE = new DatabaseHelper();

    private SeckillAlarmDao seckillAlarmDao;

    public static DatabaseHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The DAO of the seckill alarm table, made on the opened database; its table is created if missing.
     */
    public synchronized SeckillAlarmDao getSeckillAlarmDao() {
        if (seckillAlarmDao == null) {
            SQLiteDatabase db = openHelper.database();
            SeckillAlarmDao.createTable(db, true);
            seckillAlarmDao = new SeckillAlarmDao(new DaoConfig(db, SeckillAlarmDao.class));
        }
        return seckillAlarmDao;
    }

    private TrainOrderDao trainOrderDao;

    /**
     * The DAO of the train order table (orders saved for a user who is not logged in), made on the
     * opened database; its table is created if missing.
     */
    public synchronized TrainOrderDao getTrainOrderDao() {
        if (trainOrderDao == null) {
            SQLiteDatabase db = openHelper.database();
            TrainOrderDao.createTable(db, true);
            trainOrderDao = new TrainOrderDao(new DaoConfig(db, TrainOrderDao.class));
        }
        return trainOrderDao;
    }

    private ResidenceCityDao residenceCityDao;

    /**
     * The DAO of the residence city table (the cities a member may give as his residence), made on
     * the opened database; its table is created if missing.
     */
    public synchronized ResidenceCityDao getResidenceCityDao() {
        if (residenceCityDao == null) {
            SQLiteDatabase db = openHelper.database();
            ResidenceCityDao.createTable(db, true);
            residenceCityDao = new ResidenceCityDao(new DaoConfig(db, ResidenceCityDao.class));
        }
        return residenceCityDao;
    }

    /**
     * The helper of the app's database file, seeded from the preset actions added to it.
     */
    public static class PresetDBOpenHelper extends DBOpenHelper {
        public PresetDBOpenHelper(Context context, int version) {
            super(context, DB_NAME, null, version);
        }
    }
}
