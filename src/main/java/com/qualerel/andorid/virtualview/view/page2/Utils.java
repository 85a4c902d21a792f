/*
 * Converts padded loop positions to data indexes: with 3 items, positions 0 and 4 map to 2 and 0.
 */
package com.qualerel.andorid.virtualview.view.page2;

public class Utils {
    /**
     * loop状态下 计算RV正确的position
     */
    public static int computeLoopPosition(boolean isLoop,int position,int dataCount){
        if (!isLoop){
            return position;
        }else {
            return position == 0 ? dataCount - 1 : position == dataCount + 1 ? 0 : position - 1;
        }
    }
}
