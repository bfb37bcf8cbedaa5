/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package com.renvato.musgrove;

public final class Manifest 
{    
    public static final class permission 
    {
    
        public static final java.lang.String C2D_MESSAGE="com.renvato.musgrove.permission.C2D_MESSAGE";
    }
}
