/*
 * Bean for the rating summary. avg is a string that defaults to empty rather than null, and the
 * five level counts default to 0, so a reply without those fields still reads as no ratings.
 */
package com.eldero.android.product.appproject.main.info.moudle;

/**
 * Rating summary of one app: the average score and the number of ratings at each star level.
 */
public class CommentAppNumEntity {

    private String avg = "";
    /**
     * level1 to level5 are separate counts; nothing here sums them or checks them against avg.
     */
    private int level1;
    private int level2;
    private int level3;
    private int level4;
    private int level5;

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public int getLevel1() {
        return level1;
    }

    public void setLevel1(int level1) {
        this.level1 = level1;
    }

    public int getLevel2() {
        return level2;
    }

    public void setLevel2(int level2) {
        this.level2 = level2;
    }

    public int getLevel3() {
        return level3;
    }

    public void setLevel3(int level3) {
        this.level3 = level3;
    }

    public int getLevel4() {
        return level4;
    }

    public void setLevel4(int level4) {
        this.level4 = level4;
    }

    public int getLevel5() {
        return level5;
    }

    public void setLevel5(int level5) {
        this.level5 = level5;
    }
}
