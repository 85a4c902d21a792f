/*
 * Extends SQLiteOpenHelper so that creation and version upgrades are assembled from pluggable
 * pieces. On create it runs attachTables, every registered PresetAction, then attachViews. On
 * upgrade it walks each version from old+1 to new, builds one VersionUpgrade per step, then reruns
 * the preset actions. Each step's class comes first from a package-name convention, else from
 * MAPPING_UPGRADE. database() hands out one writable connection, cached under a class-wide lock
 * until close() clears it. Because the callbacks read registrations when the database opens,
 * registrations must be made before the first database() call.
 */
package com.qualerel.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.database.preset.PresetAction;
import com.qualerel.database.upgrade.VersionUpgrade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DBOpenHelper extends SQLiteOpenHelper {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Maps a target version to the upgrade class run when stepping into it. A later
   * addVersionUpgrade for the same version replaces the earlier entry.
   */
  public final HashMap<Integer, Class<? extends VersionUpgrade>> MAPPING_UPGRADE = new HashMap();
  public final List<PresetAction> mPresetActions = new ArrayList();
  /**
   * Stays null until setAgreementUpgradePackageName is called; while null, name-based lookup is
   * skipped.
   */
  private AgreementUpgradeInfo mAgreementUpgradeInfo;
  /**
   * The cached connection, read and cleared only under the DBOpenHelper class lock.
   */
  private SQLiteDatabase mSqlDatabase;

  public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
  }

  /**
   * Resolves the upgrade for one version step. A named class wins when it is a VersionUpgrade; for
   * package "a.b" and version 3 that is "a.b.VersionUpgrade3". A named class that is not a
   * VersionUpgrade falls through to the map, and null means this version has no step. If the named
   * class cannot be found, Class.forName throws before the map is consulted.
   */
  private VersionUpgrade buildVersionUpgrade(int version) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(version)}, this, changeQuickRedirect, false, 33371, new Class[]{Integer.TYPE}, VersionUpgrade.class);
    if(result.isSupported) {
      return (VersionUpgrade)result.result;
    } else {
      if(this.mAgreementUpgradeInfo != null) {
        String className = this.mAgreementUpgradeInfo.classFor(version);
        if(!TextUtils.isEmpty(className)) {
          // newInstance needs an accessible no-argument constructor; otherwise it throws
          // IllegalAccessException or InstantiationException.
          Object instance = Class.forName(className).newInstance();
          if(instance instanceof VersionUpgrade) {
            printf("It got the agreement [%s]", new Object[]{className});
            return (VersionUpgrade) instance;
          }
        }
      }

      if(this.MAPPING_UPGRADE.containsKey(Integer.valueOf(version))) {
        Class upgradeClass = (Class)this.MAPPING_UPGRADE.get(Integer.valueOf(version));
        if(upgradeClass != null) {
          return (VersionUpgrade)upgradeClass.newInstance();
        }
      }

      return null;
    }
  }

  /**
   * Runs the preset actions against db in list order. An IOException from one is printed and the
   * rest still run.
   */
  private void migrationPresetDB(SQLiteDatabase db) {
    if(!PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 33376, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
      Iterator iterator = this.mPresetActions.iterator();

      while(iterator.hasNext()) {
        PresetAction action = (PresetAction) iterator.next();

        try {
          action.presetDB(db);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

    }
  }

  /**
   * Logs at error level under the tag DBOpenHelper, so a malformed pattern throws from
   * String.format.
   */
  public static void printf(String format, Object... args) {
    if(!PatchProxy.proxy(new Object[]{format, args}, (Object)null, changeQuickRedirect, true, 33377, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
      Log.e("DBOpenHelper", String.format(format, args));
    }
  }

  /**
   * Opens the writable database lazily and reuses it. getWritableDatabase may trigger onCreate or
   * onUpgrade on first open.
   */
  private SQLiteDatabase singleton() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33367, new Class[0], SQLiteDatabase.class);
    if(result.isSupported) {
      return (SQLiteDatabase)result.result;
    } else {
      synchronized(DBOpenHelper.class) {
        if(this.mSqlDatabase == null) {
          this.mSqlDatabase = this.getWritableDatabase();
        }

        return this.mSqlDatabase;
      }
    }
  }

  /**
   * A hook for subclasses, empty here; onCreate calls it before the preset actions.
   */
  public void attachTables(SQLiteDatabase db) {
  }

  /**
   * A hook for subclasses, empty here; onCreate calls it after the preset actions.
   */
  public void attachViews(SQLiteDatabase db) {
  }

  public void addPresetAction(PresetAction action) {
    if(!PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 33372, new Class[]{PresetAction.class}, Void.TYPE).isSupported) {
      // Duplicates are detected with equals, so registering an equal action twice keeps only the
      // first.
      if(!this.mPresetActions.contains(action)) {
        this.mPresetActions.add(action);
      }

    }
  }

  public void addVersionUpgrade(int version, Class<? extends VersionUpgrade> upgradeClass) {
    if(!PatchProxy.proxy(new Object[]{Integer.valueOf(version), upgradeClass}, this, changeQuickRedirect, false, 33374, new Class[]{Integer.TYPE, Class.class}, Void.TYPE).isSupported) {
      this.MAPPING_UPGRADE.put(Integer.valueOf(version), upgradeClass);
    }
  }

  /**
   * Closes and clears the cache under the same lock as singleton, so the next database() call
   * reopens the connection.
   */
  @Override
  public void close() {
    if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33368, new Class[0], Void.TYPE).isSupported) {

      synchronized(DBOpenHelper.class) {
        super.close();
        this.mSqlDatabase = null;
      }
    }
  }

  public SQLiteDatabase database() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33366, new Class[0], SQLiteDatabase.class);
    return result.isSupported?(SQLiteDatabase)result.result:this.singleton();
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    if(!PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 33365, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
      printf("onCreate Preset db", new Object[0]);
      this.attachTables(db);
      this.migrationPresetDB(db);
      this.attachViews(db);
    }
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if(!PatchProxy.proxy(new Object[]{db, Integer.valueOf(oldVersion), Integer.valueOf(newVersion)}, this, changeQuickRedirect, false, 33370, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      printf("onDowngrade from %d -> %d", new Object[]{Integer.valueOf(oldVersion), Integer.valueOf(newVersion)});
      // The base implementation throws, so a downgrade fails unless a subclass overrides this
      // method.
      super.onDowngrade(db, oldVersion, newVersion);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if(!PatchProxy.proxy(new Object[]{db, Integer.valueOf(oldVersion), Integer.valueOf(newVersion)}, this, changeQuickRedirect, false, 33369, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      printf("onUpgrade from %d -> %d", new Object[]{Integer.valueOf(oldVersion), Integer.valueOf(newVersion)});

      // Each step receives the original oldVersion, not version - 1. For example, upgrading from 2
      // to 5 runs the steps for 3, 4 and 5, each passed 2.
      for(int version = oldVersion + 1; version <= newVersion; ++version) {
        try {
          VersionUpgrade upgrade = this.buildVersionUpgrade(version);
          if(upgrade != null) {
            upgrade.onUpgrade(db, oldVersion);
          }
        } catch (ClassNotFoundException | ClassCastException | IllegalAccessException | InstantiationException | SQLException | IllegalStateException e) {
          ;
        }
      }

      printf("onUpgrade Preset db", new Object[0]);
      // Preset actions run again after every upgrade, so they must cope with a database that
      // already holds data.
      this.migrationPresetDB(db);
    }
  }

  /**
   * A null or empty name makes classFor return null, which leaves only the map in use.
   */
  public void setAgreementUpgradePackageName(String pkgName) {
    if(!PatchProxy.proxy(new Object[]{pkgName}, this, changeQuickRedirect, false, 33375, new Class[]{String.class}, Void.TYPE).isSupported) {
      this.mAgreementUpgradeInfo = new DBOpenHelper.AgreementUpgradeInfo(pkgName);
    }
  }

  public void setPresetActions(PresetAction... actions) {
    if(!PatchProxy.proxy(new Object[]{actions}, this, changeQuickRedirect, false, 33373, new Class[]{PresetAction[].class}, Void.TYPE).isSupported) {
      // An empty argument list keeps the current actions. A non-empty one replaces them entirely,
      // without the duplicate check of addPresetAction.
      List actionList = Arrays.asList(actions);
      if(!actionList.isEmpty()) {
        this.mPresetActions.clear();
        this.mPresetActions.addAll(actionList);
      }

    }
  }

  public class AgreementUpgradeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String pkgName;
    public AgreementUpgradeInfo(String pkgName) {
      this.pkgName = pkgName;
    }

    /**
     * buildVersionUpgrade passes the target step version here. The name is the package, a dot, the
     * simple name of VersionUpgrade and that number, or null when the package is empty.
     */
    public String classFor(int oldVersion) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(oldVersion)}, this, changeQuickRedirect, false, 33378, new Class[]{Integer.TYPE}, String.class);
      return result.isSupported? (String)result.result:(TextUtils.isEmpty(this.pkgName)?null:(new StringBuffer()).append(this.pkgName).append(".").append(VersionUpgrade.class.getSimpleName()).append(oldVersion).toString());
    }
  }

}
