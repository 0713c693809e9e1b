/*
 * Declares an empty class with no fields or methods.
 */
package com.dalnetix.xyrmembers.util;

public class LocalImageLoader {
}
