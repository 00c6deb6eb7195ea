/* Stand-in for the PatternLocker library's listener (com.github.ihsg:PatternLocker, not served by the registry). */
package com.eldero.android.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {
    void onStart(PatternLockerView view);

    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    void onClear(PatternLockerView view);
}
