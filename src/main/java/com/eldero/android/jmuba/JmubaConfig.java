/*
 * Interface ids that the analytics uploads pass to HttpUtils.jpaasPost.
 */
package com.eldero.android.jmuba;

public class JmubaConfig {

    public static final String NORMAL_STATS_INTERFACE_ID = "jmubacollect";

    public static final String CUSTOM_STATS_INTERFACE_ID = "jmubacustomizezcollect";

}
