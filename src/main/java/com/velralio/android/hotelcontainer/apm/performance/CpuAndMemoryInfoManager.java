/*
 * Samples this process's CPU and memory use and keeps each non-zero sample, truncated to an int,
 * in one of two synchronized lists so that averages and peaks can be reported later. CPU use comes
 * from one run of `top` on Android O and later, or from the change in /proc/stat and
 * /proc/<pid>/stat counters between two calls on older versions. Memory use is the process's total
 * PSS in megabytes, read through Debug above API 28 or otherwise through the ActivityManager
 * stored by initActivityManager. stopMonitor empties both lists, so averages and maxima cover only
 * samples taken since the last stop. Methods that begin with a PatchProxy.proxy check return the
 * proxy's result and skip their body whenever it reports isSupported.
 */
package com.velralio.android.hotelcontainer.apm.performance;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 获取CPU，内存信息
 */
public class CpuAndMemoryInfoManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Handler handler;

    private static final int STATE_CPU = 1;
    private static final int STATE_MEMORY = 2;
    private static float memoryClass;

    private static final int PERCENT_MAX = 100;
    /**
     * Counters from the previous /proc read; both stay null until the first read, so that first
     * call only stores a baseline and returns 0.
     */
    private static Long lastTotalCpuTime = null;
    private static Long lastProcessCpuTime = null;
    /**
     * Non-zero CPU percentages appended by both CPU readers and cleared by stopMonitor; iteration
     * and Collections.max run inside synchronized blocks on the list, because the synchronized
     * wrapper only locks single calls.
     */
    private static final List<Integer> cpuUsageList = Collections.synchronizedList( new ArrayList<Integer>() );
    /**
     * Non-zero memory samples in megabytes, appended by getMemoryUsage and cleared by stopMonitor.
     */
    private static final List<Integer> memoryUsageList = Collections.synchronizedList( new ArrayList<Integer>() );
    private static ActivityManager activityManager;
    private static boolean cpuMonitoring;
    private static boolean memoryMonitoring;
    /**
     * Opened on the first /proc read and kept open; later reads rewind both files with seek(0)
     * rather than reopening them.
     */
    private static RandomAccessFile procStatFile;
    private static RandomAccessFile procPidStatFile;
    /**
     * Only cpu0 is read; the kernel reports this value in kHz.
     */
    private static final String SCALING_CUR_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";

    /**
     * Returns the index of the first whitespace-separated token that contains "CPU", or -1. For
     * the header "PID USER %CPU ARGS" it returns 2. The match is case-sensitive, and callers must
     * trim the line first, because leading whitespace would add an empty token at index 0.
     */
    public static int findCpuColumnIndex( String columnNames ) {
        PatchProxyResult result = PatchProxy.proxy( new Object[]{columnNames}, null, changeQuickRedirect, true, 1433, new Class[]{String.class}, Integer.TYPE );
        if ( result.isSupported ) {
            return ( int ) result.result;
        }
        if ( columnNames.contains( "CPU" ) ) {
            String[] columns = columnNames.split( "\\s+" );
            for ( int i = 0; i < columns.length; i++ ) {
                if ( columns[i].contains( "CPU" ) ) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static float getCpuUsage() {
        PatchProxyResult result = PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1428, new Class[0], Float.TYPE );
        if ( result.isSupported ) {
            return ( float ) result.result;
        }
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            return getCpuUsageByTop();
        } else {
            return getCpuUsageFromProc();
        }
    }

    /**
     * Runs `top -n 1` once and reads its output until it finds a row for this process. The value
     * is divided by the core count, so top's 150% on 4 cores returns 37.5 and stores 37. If no row
     * matches, or an IOException or NumberFormatException occurs, 0 is returned.
     */
    public static float getCpuUsageByTop() {
        PatchProxyResult result = PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1430, new Class[0], Float.TYPE );
        if ( result.isSupported ) {
            return ( float ) result.result;
        }
        float cpuPercent = 0f;
        Process topProcess = null;
        BufferedReader topReader;
        try {
            // 使用top命令获取当前进程的CPU占用率，这里使用Runtime执行具体命令获取流
            topProcess = Runtime.getRuntime().exec( "top -n 1" );
            InputStream is = topProcess.getInputStream();
            InputStreamReader isr = new InputStreamReader( is );
            topReader = new BufferedReader( isr );
            String temp = null;
            int columnIndex = -1;
            while ( ( temp = topReader.readLine() ) != null ) {
                temp = temp.trim();
                if ( TextUtils.isEmpty( temp ) ) {
                    continue;
                }
                // Any line containing "CPU" counts as a header; it sets or replaces the column
                // index and is never parsed as a data row.
                int index = findCpuColumnIndex( temp );
                if ( index != -1 ) {
                    columnIndex = index;
                    continue;
                }
                // A row counts only if its first token is this pid and a header has already been
                // seen; earlier rows are ignored.
                if ( temp.split( "\\s+" )[ 0 ].equals( String.valueOf( android.os.Process.myPid() ) ) && columnIndex != -1 ) {
                    String[] topInfo = temp.split( "\\s+" );
                    // A row too short to reach the CPU column is skipped, and the scan goes on.
                    if ( topInfo.length <= columnIndex ) {
                        continue;
                    }
                    String cpuInfo = topInfo[columnIndex];
                    if ( cpuInfo.endsWith( "%" ) ) {
                        cpuInfo = cpuInfo.substring( 0, cpuInfo.lastIndexOf( "%" ) );
                    }
                    float usage = Float.parseFloat( cpuInfo );
                    // top can report more than 100% across several cores, so dividing by
                    // availableProcessors scales the value to a share of the whole device.
                    cpuPercent = usage / Runtime.getRuntime().availableProcessors();
                    if ( cpuPercent != 0.0f ) {
                        cpuUsageList.add( ( int ) cpuPercent );
                    }
                    // The scan stops at the first matching row, and the finally block still
                    // destroys the top process.
                    return cpuPercent;
                }
            }
            is.close();
            isr.close();
            topReader.close();
        } catch ( IOException | NumberFormatException e ) {
            e.printStackTrace();
        } finally {
            if ( topProcess != null ) {
                topProcess.destroy();
            }
        }
        return cpuPercent;
    }

    /**
     * Computes this process's share of all CPU time since the previous call. Because the first
     * call only primes the baseline, a caller needs at least two calls to get a non-zero value.
     */
    public static float getCpuUsageFromProc() {
        PatchProxyResult result = PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1432, new Class[0], Float.TYPE );
        if ( result.isSupported ) {
            return ( float ) result.result;
        }
        float cpuPercent = 0.0f;
        try {
            if ( procStatFile == null || procPidStatFile == null ) {
                procStatFile = new RandomAccessFile( "/proc/stat", "r" );
                procPidStatFile = new RandomAccessFile( "/proc/" + android.os.Process.myPid() + "/stat", "r" );
            } else {
                procStatFile.seek( 0L );
                procPidStatFile.seek( 0L );
            }
            String procStatString = procStatFile.readLine();
            String procPidStatString = procPidStatFile.readLine();

            // The aggregate line begins with "cpu" and two spaces, so split(" ") puts an empty
            // token at index 1, and indices 2 to 8 hold the first seven time counters.
            String[] procStats = procStatString.split( " " );
            String[] procPidStats = procPidStatString.split( " " );

            long cpu1 = Long.parseLong( procStats[2] ) + Long.parseLong( procStats[3] ) + Long.parseLong( procStats[4] )
                    + Long.parseLong( procStats[5] ) + Long.parseLong( procStats[6] ) + Long.parseLong( procStats[7] )
                    + Long.parseLong( procStats[8] );
            // Indices 13 and 14 are the process's utime and stime fields from its stat line.
            long pid1 = Long.parseLong( procPidStats[13] ) + Long.parseLong( procPidStats[14] );

            if ( lastTotalCpuTime == null && lastProcessCpuTime == null ) {
                lastTotalCpuTime = cpu1;
                lastProcessCpuTime = pid1;
                return cpuPercent;
            }

            // For example, a process gain of 5 ticks against a total gain of 200 gives 5 / 200 *
            // 100 = 2.5%.
            cpuPercent = ( ( ( float ) ( pid1 - lastProcessCpuTime ) / ( cpu1 - lastTotalCpuTime ) ) * 100f );

            lastTotalCpuTime = cpu1;
            lastProcessCpuTime = pid1;
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        if ( cpuPercent != 0.0f ) {
            cpuUsageList.add( ( int ) cpuPercent );
        }
        return cpuPercent;
    }

    /**
     * Drops any zero entries in place, then returns the integer mean of the rest; for example,
     * [10, 20, 35] gives 65 / 3 = 21.67, returned as 21. If every entry is removed, 0/0 is NaN,
     * and casting NaN to int gives 0.
     */
    public static int getAverageCpuUsage() {
        PatchProxyResult result = PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1436, new Class[0], Integer.TYPE );
        if ( result.isSupported ) {
            return ( int ) result.result;
        }
        float total = 0;
        if ( cpuUsageList.size() > 0 ) {
            synchronized ( cpuUsageList ) {
                Iterator<Integer> iterator = cpuUsageList.iterator();
                while ( iterator.hasNext() ) {
                    int value = iterator.next();
                    if ( value == 0.0f ) {
                        iterator.remove();
                    }
                }
                for ( int i = 0; i < cpuUsageList.size(); i++ ) {
                    total += ( float ) cpuUsageList.get( i );
                }
                return ( int ) ( total / cpuUsageList.size() );
            }
        }
        return 0;
    }

    /**
     * Takes a new sample, which is also recorded, and scales it to a fraction: 37.5 becomes
     * "0.38". The decimal separator follows the default locale.
     */
    @SuppressLint( "DefaultLocale" )
    public static String getCpuUsageString() {
        PatchProxyResult result = PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1429, new Class[0], String.class );
        if ( result.isSupported ) {
            return ( String ) result.result;
        }
        return String.format( "%.2f", getCpuUsage() / PERCENT_MAX );
    }

    /**
     * Converts kHz to GHz with two decimals, so 1804800 becomes "1.80"; an IOException gives
     * "0.00".
     */
    @SuppressLint( "DefaultLocale" )
    public static String getCurrentCpuFreq() {
        PatchProxyResult result = PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1431, new Class[0], String.class );
        if ( result.isSupported ) {
            return ( String ) result.result;
        }
        float result1 = 0;
        try ( FileReader fisCpuFreq = new FileReader( SCALING_CUR_FREQ_PATH );
              BufferedReader brCpuFreq = new BufferedReader( fisCpuFreq ) ) {
            result1 = Long.parseLong( brCpuFreq.readLine().trim() );
        } catch ( IOException e ) {
            e.printStackTrace();
        }
        return String.format( "%.2f", result1 / 1E6f );
    }

    /**
     * Returns total PSS converted from KB to MB, so 153600 KB gives 150.0. At API 28 and below,
     * info stays null unless initActivityManager has run; the resulting exception is caught and 0
     * is returned.
     */
    public static float getMemoryUsage() {
        PatchProxyResult result = PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1435, new Class[0], Float.TYPE );
        if ( result.isSupported ) {
            return ( float ) result.result;
        }
        float memUsage = 0;
        try {
            Debug.MemoryInfo info = null;
            if ( Build.VERSION.SDK_INT > 28 ) {
                info = new Debug.MemoryInfo();
                Debug.getMemoryInfo( info );
            } else {
                if ( activityManager != null ) {
                    final Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo( new int[]{android.os.Process.myPid()} );
                    if ( memInfo != null && memInfo.length > 0 ) {
                        info = memInfo[0];
                    }
                }
            }
            int totalPrivateDirty =  info.getTotalPss();
            memUsage = totalPrivateDirty >= 0 ? totalPrivateDirty / 1024f : 0;
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        if ( memUsage != 0.0f ) {
            memoryUsageList.add( ( int ) memUsage );
        }
        return memUsage;
    }

    @SuppressLint( "DefaultLocale" )
    public static String getMemoryUsageRatioString() {
        PatchProxyResult result = PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1434, new Class[0], String.class );
        if ( result.isSupported ) {
            return ( String ) result.result;
        }
        float memUsage = getMemoryUsage();
        final ActivityManager am =
                ( ActivityManager ) BaseApplication.getContext().getSystemService( Context.ACTIVITY_SERVICE );
        final ActivityManager.MemoryInfo memInf = new ActivityManager.MemoryInfo();
        am.getMemoryInfo( memInf );

        long totalRam = memInf.availMem;
        double result1 = 0;
        if ( totalRam != 0 ) {
            result1 = ( double ) memUsage / ( totalRam / ( 1024 * 1024 ) );
        }

        return totalRam != 0 ? String.format( "%.2f", ( float ) result1 ) : "0.0";
    }

    /**
     * Works like getAverageCpuUsage, but on memory samples in MB.
     */
    public static int getAverageMemoryUsage() {
        PatchProxyResult result = PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1437, new Class[0], Integer.TYPE );
        if ( result.isSupported ) {
            return ( int ) result.result;
        }
        float total = 0;
        if ( memoryUsageList.size() > 0 ) {
            synchronized ( memoryUsageList ) {
                Iterator<Integer> iterator = memoryUsageList.iterator();
                while ( iterator.hasNext() ) {
                    int value = iterator.next();
                    if ( value == 0.0f ) {
                        iterator.remove();
                    }
                }
                for ( int i = 0; i < memoryUsageList.size(); i++ ) {
                    total += ( float ) memoryUsageList.get( i );
                }
                return ( int ) ( total / memoryUsageList.size() );
            }
        }
        return 0;
    }

    /**
     * The lock covers both the size check and Collections.max, so a concurrent clear cannot empty
     * the list between them.
     */
    public static int getMaxCpuUsage() {
        PatchProxyResult result = PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1438, new Class[0], Integer.TYPE );
        if ( result.isSupported ) {
            return ( int ) result.result;
        }
        synchronized ( cpuUsageList ) {
            if ( cpuUsageList.size() > 0 ) {
                return Collections.max( cpuUsageList );
            }
            return 0;
        }
    }

    public static int getMaxMemoryUsage() {
        PatchProxyResult result = PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1439, new Class[0], Integer.TYPE );
        if ( result.isSupported ) {
            return ( int ) result.result;
        }
        synchronized ( memoryUsageList ) {
            if ( memoryUsageList.size() > 0 ) {
                return Collections.max( memoryUsageList );
            }
            return 0;
        }
    }

    public static void prepare() {

    }

    public static void release() {
    }

    /**
     * Must run before getMemoryUsage at API 28 and below, and before enableMemoryMonitor if
     * memoryClass is to be read. It does nothing when the application context is null.
     */
    public static void initActivityManager() {
        if ( PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1424, new Class[0], Void.TYPE ).isSupported ) {
            return;
        }
        Application context = BaseApplication.getContext();
        if ( context == null ) {
            return;
        }
        activityManager = ( ActivityManager ) context.getSystemService( Context.ACTIVITY_SERVICE );
    }

    /**
     * The flag changes only while handler is non-null; otherwise this method does nothing.
     */
    public static void enableCpuMonitor() {
        if ( handler != null ) {
            cpuMonitoring = true;
        }
    }

    public static void startMonitor() {
        if ( PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1425, new Class[0], Void.TYPE ).isSupported ) {
            return;
        }
        enableCpuMonitor();
        enableMemoryMonitor();
    }

    /**
     * memoryClass is fetched once, while it is still 0 and activityManager is set; like the flag,
     * it changes only while handler is non-null.
     */
    public static void enableMemoryMonitor() {
        if ( PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1427, new Class[0], Void.TYPE ).isSupported ) {
            return;
        }
        if ( handler != null ) {
            if ( memoryClass == 0 && activityManager != null ) {
                memoryClass = activityManager.getMemoryClass();
            }
            memoryMonitoring = true;
        }
    }

    public static void disableCpuMonitor() {
        if ( handler != null ) {
            cpuMonitoring = false;
        }
    }

    /**
     * The lists are cleared even when handler is null and the flags stay unchanged, so later
     * averages and maxima start from new samples.
     */
    public static void stopMonitor() {
        if ( PatchProxy.proxy( new Object[0], null, changeQuickRedirect, true, 1426, new Class[0], Void.TYPE ).isSupported ) {
            return;
        }
        disableCpuMonitor();
        disableMemoryMonitor();
        memoryUsageList.clear();
        cpuUsageList.clear();
    }

    public static void disableMemoryMonitor() {
        if ( handler != null ) {
            memoryMonitoring = false;
        }
    }
}
