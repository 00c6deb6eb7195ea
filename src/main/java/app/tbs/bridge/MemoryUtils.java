/*
 * Reads device memory figures, with the total taken from /proc/meminfo and the available amount
 * from ActivityManager. getTotalMemoryMb keeps its result in a shared static field, so later calls
 * skip the file read once a positive value has been stored.
 */
package app.tbs.bridge;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtils
{

    /**
     * Zero means not yet read or unreadable; only a positive value stops a re-read.
     */
    public static int totalMemoryMb;

    // Reads MemTotal (in kB) from /proc/meminfo once and caches it in MB
    public static int getTotalMemoryMb() {
        // Stays 0 if the file is missing, has no MemTotal line, or the line cannot be parsed; that
        // 0 is stored, so the next call tries again.
        int memory = 0;
        if (totalMemoryMb > 0) {
            memory = totalMemoryMb;
        } else {
            BufferedReader memoryReader = null;
            try {
                memoryReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
                while (true) {
                    String memLine = memoryReader.readLine();
                    if (memLine == null) {
                        break;
                    }
                    int beg = memLine.indexOf("MemTotal:");
                    if (-1 != beg) {
                        // Skips the 9 characters of "MemTotal:". For "MemTotal:    3903240 kB"
                        // this leaves "3903240 kB"; cutting at "k" gives 3903240, and integer
                        // division by 1024 gives 3811 MB.
                        String memText = memLine.substring(beg + 9).trim();
                        if (!(memText == null || memText.length() == 0 || !memText.contains("k"))) {
                            memory = Integer.parseInt(memText.substring(0, memText.indexOf("k")).trim()) / 1024;
                        }
                        // Stops at the first MemTotal line whether or not it could be parsed.
                        break;
                    }
                }
                if (memoryReader != null) {
                    try {
                        memoryReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                if (memoryReader != null) {
                    try {
                        memoryReader.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
                if (memoryReader != null) {
                    try {
                        memoryReader.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
            }
        }
        totalMemoryMb = memory;
        return memory;
    }

    /**
     * Returns the available memory in bytes as reported by ActivityManager.MemoryInfo, or -1 if
     * anything fails, such as a null context or a missing service.
     */
    public static long getAvailMemory(Context context) {
        try {
            // "activity" is the value of Context.ACTIVITY_SERVICE.
            ActivityManager manager = (ActivityManager) context.getSystemService("activity");
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memInfo);
            return memInfo.availMem;
        } catch (Throwable th) {
            th.printStackTrace();
            return -1;
        }
    }
}
