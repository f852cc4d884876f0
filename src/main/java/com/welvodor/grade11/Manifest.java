/*
 * Holds the application's C2D_MESSAGE permission name as a string constant.
 */
package com.welvodor.grade11;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.welvodor.grade11.permission.C2D_MESSAGE";
    }
}
