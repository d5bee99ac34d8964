/*
 * Supplies the permission node strings checked by the command, listener and message code, each
 * returned in lower case.
 */
package com.obnovan.treefeller.global;

public class Permissions {
    private static String basePermission = "treefeller.use";
    private static String classicLeavesMode = "treefeller.mode.classicleaves";
    private static String fullMode = "treefeller.mode.full";
    private static String fullNoLeavesMode = "treefeller.mode.fullnoleaves";

    /**
     * Gates the command and the listener's tree breaking; the mode nodes only gate selecting those
     * modes.
     */
    public static String basePermission() {
        return basePermission.toLowerCase();
    }

    public static String classicLeavesMode() {
        return classicLeavesMode.toLowerCase();
    }

    public static String fullMode() {
        return fullMode.toLowerCase();
    }

    public static String fullNoLeavesMode() {
        return fullNoLeavesMode.toLowerCase();
    }
}
