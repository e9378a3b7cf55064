/*
 * Exposes the app's custom message permission name as a compile-time constant.
 */
package com.brisalia.guild;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.brisalia.guild.permission.JPUSH_MESSAGE";
    }
}
