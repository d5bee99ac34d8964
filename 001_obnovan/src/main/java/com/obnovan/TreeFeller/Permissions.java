/*
 * Supplies the permission node names the block listener checks: the base node allows felling at
 * all, and the mode nodes decide whether leaves, further logs, or both are broken.
 */
package com.obnovan.TreeFeller;

public class Permissions {
	private static String basePermission = "treefeller.use";
	private static String classicLeavesMode = "treefeller.mode.classicleaves";
	private static String fullMode = "treefeller.mode.full";
	private static String fullNoLeavesMode = "treefeller.mode.fullnoleaves";
	
	public static String basePermission() {
		return basePermission;
	}
	
	public Permissions() { }

	public static String classicLeavesMode() {
		return classicLeavesMode;
	}

	public static String fullMode() {
		return fullMode;
	}
	
	public static String fullNoLeavesMode() {
		return fullNoLeavesMode;
	}
}
