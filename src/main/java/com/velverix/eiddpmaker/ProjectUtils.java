/*
 * Declares an empty class with no members.
 */
package com.velverix.eiddpmaker;

public class ProjectUtils {
}
