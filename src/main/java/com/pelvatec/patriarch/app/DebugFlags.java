/*
 * Mutable static switch, false unless changed; AppContext and MainActivity read it.
 */
package com.pelvatec.patriarch.app;

/**
 * Debug switches. In debug mode logs are written and a sent verification code is filled in.
 */
public class DebugFlags {
    public static boolean debugMode = false;
}
