/*
 * Exposes one shared instance through INSTANCE; it declares no members of its own.
 */
package com.eldero.android.jmeeting;

public final class MeetingDefaultHolder implements j.x.a.a.a {
    public static final MeetingDefaultHolder INSTANCE = new MeetingDefaultHolder();
}
