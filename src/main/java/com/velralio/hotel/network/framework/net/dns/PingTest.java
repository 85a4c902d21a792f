/*
 * Measures whether an IP is reachable by running a single system ping with a 3-second deadline and
 * timing the whole command. The elapsed milliseconds become the result's ttl. A missing reply or
 * any exception yields 9999 instead, the value of TIMEOUT_TTL.
 */
package com.velralio.hotel.network.framework.net.dns;

import android.text.TextUtils;

import com.velralio.base.utils.LogUtil;
import com.velralio.hotel.network.framework.net.dns.entity.IPTestResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * <p/>
 * Ip ping测试工具
 */
public class PingTest {

    /**
     * Sentinel ttl meaning no reply, which execPing also returns as the literal 9999.
     */
    public static final int TIMEOUT_TTL = 9999;

    private static final String PING_COMMAND = "ping -c 1 -w 3 ";

    private static final String TAG = "PingTest";

    /**
     * host is not used, and the result carries the ip even when the ping failed.
     */
    public IPTestResult pingIp(String ip, String host) {
        IPTestResult ipTestResult = new IPTestResult();

        int ttl = TIMEOUT_TTL;

        try {
            ttl = Ping.execPing(PING_COMMAND + ip);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ipTestResult.setIp(ip);
        ipTestResult.setTtl(ttl);

        return ipTestResult;
    }

    public static class Ping {

        private static final String REPLY_MARKER = "bytes from ";

        /**
         * 执行ping命令，返回耗时（毫秒），无响应时返回9999
         */
        public static int execPing(String command) throws Exception {
            Runtime runtime = Runtime.getRuntime();
            String cmds = command.trim();
            Process process;
            LogUtil.d(TAG, "cmd : " + cmds);
            // Timing starts before the process is launched, so the value covers process startup
            // plus the whole ping run, not just the round trip. For example, a 40 ms reply after
            // 60 ms of startup yields 100.
            long start = System.currentTimeMillis();
            String[] args = cmds.split("\\s+");
            try {
                process = runtime.exec(args);
            } catch (Exception e) {
                // If starting the command directly throws, it is retried through su -c, which
                // takes one command string, so the split arguments are rejoined with shell
                // quoting.
                process = runtime.exec(new String[]{"su", "-c", quoteArgs(args)});
            }

            try {
                process.waitFor();
                long end = System.currentTimeMillis();
                InputStream inputStream = process.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder builder = new StringBuilder();

                String line;
                // Lines are joined without separators, since only the presence of the reply marker
                // matters.
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }
                bufferedReader.close();
                String response = builder.toString().toLowerCase().trim();
                LogUtil.d(TAG, "ping result : " + response);

                if (hasReply(response)) {
                    return (int) (end - start);
                } else {
                    return 9999;
                }
            } finally {
                try {
                    // Closes the unread error stream and ends the process even when waitFor or
                    // reading throws.
                    process.getErrorStream().close();
                } catch (Exception ignored) {
                }
                process.destroy();
            }
        }

        private static boolean hasReply(String result) {
            return !TextUtils.isEmpty(result) && result.indexOf(REPLY_MARKER) > 0;
        }

        private static String quoteArgs(String[] args) {
            StringBuilder sb = new StringBuilder();
            for (String arg : args) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // Each argument is single-quoted, and any embedded quote becomes '\'' so it
                // survives the shell. For example, [ping, a'b] gives 'ping' 'a'\''b'.
                sb.append('\'').append(arg.replace("'", "'\\''")).append('\'');
            }
            return sb.toString();
        }

    }
}
