/*
 * Declares a Util class that has no fields or methods.
 */
package com.obnovan.treefeller.util;

public class Util {

}
