/*
 * Holds the permission node strings for basic use and for the classic-leaves, full and
 * full-without-leaves modes, exposed through static getters so every caller reads one shared
 * spelling.
 */
package com.obnovan.bukkit.TreeFeller;

public class Permissions {
	private static String basePermission = "TreeFeller.use";
	private static String classicLeavesMode = "TreeFeller.mode.classic-leaves";
	private static String fullMode = "TreeFeller.mode.full";
	private static String fullNoLeavesMode = "TreeFeller.mode.full-noleaves";
	static public String basePermission(){
		return basePermission;
	}
	static public String classicLeavesMode(){
		return classicLeavesMode;
	}
	static public String fullMode(){
		return fullMode;
	}
	static public String fullNoLeavesMode(){
		return fullNoLeavesMode;
	}
}
