package com.eldero.android.article;

/**
 * String joining that the compiler had moved out of its callers (ArticleWebviewActivity).
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static String combine(String first, String second) {
        return first + second;
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
