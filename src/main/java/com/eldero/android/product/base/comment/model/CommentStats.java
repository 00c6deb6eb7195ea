/*
 * Derives rating figures from per-star counts. The constructor sums the counts into the total, and
 * each percentage getter divides by that total using integer division. When nothing was rated, the
 * percentages are 0 and the good rate is an empty string.
 */
package com.eldero.android.product.base.comment.model;

/**
 * 轻应用的评分统计（jmas 的 commentappnum）：平均分、评分人数、好评率（四、五星所占）与各星级所占的百分比
 */
public class CommentStats {
    private final String score;
    /**
     * Holds the counts per star, with index 0 for one star up to index 4 for five stars. It must
     * be non-null and hold at least five entries, because getGoodRate and percent(5) read index 4.
     */
    private final int[] levels;
    private final int count;

    public CommentStats(String score, int[] levels) {
        this.score = score == null ? "" : score;
        this.levels = levels;
        int sum = 0;
        for (int level : levels) {
            sum += level;
        }
        this.count = sum;
    }

    public String getScore() {
        return score;
    }

    public int getCount() {
        return count;
    }

    public String getGoodRate() {
        // Division truncates. For example, levels {1,0,1,2,3} give a count of 7, and (2+3)*100/7 =
        // 71, so the result is "71%".
        return count == 0 ? "" : (levels[3] + levels[4]) * 100 / count + "%";
    }

    private int percent(int star) {
        return count == 0 ? 0 : levels[star - 1] * 100 / count;
    }

    public int getFiveStarPercent() {
        return percent(5);
    }

    public int getFourStarPercent() {
        return percent(4);
    }

    public int getThreeStarPercent() {
        return percent(3);
    }

    public int getTwoStarPercent() {
        return percent(2);
    }

    public int getOneStarPercent() {
        return percent(1);
    }
}
