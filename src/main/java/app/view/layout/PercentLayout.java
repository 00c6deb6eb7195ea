/*
 * Holds a parent container, a per-child record of percentage sizes and margins, and an interface
 * for objects that expose that record. applyPercent saves the child's current width and height,
 * then replaces each set one with that fraction of the given size.
 */
package app.view.layout;

import android.view.ViewGroup;

public class PercentLayout {

    public final ViewGroup parent;

    public PercentLayout(ViewGroup container) {
        parent = container;
    }

    public static class PercentLayoutInfo {
        /**
         * -1 means unset; a value of zero or more is used as a fraction of the container size.
         */
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
        public float startMarginPercent = -1f;
        public float endMarginPercent = -1f;
        public final ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(0, 0);

        public void applyPercent(ViewGroup.LayoutParams params, int width, int height) {
            marginParams.width = params.width;
            marginParams.height = params.height;

            if (widthPercent >= 0) {
                // Adding 0.5 before truncation rounds to the nearest pixel; for example, 1080 *
                // 0.333 + 0.5 = 360.14 gives 360.
                params.width = (int) (width * widthPercent + 0.5f);
            }
            if (heightPercent >= 0) {
                params.height = (int) (height * heightPercent+0.5f);
            }
        }
    }

    public interface PercentLayoutProvider {
        PercentLayoutInfo getPercentInfo();
    }
}
