/*
 * Declares a Logblock class that has no fields or methods.
 */
package com.obnovan.treefeller.logic;

public class Logblock {

}
