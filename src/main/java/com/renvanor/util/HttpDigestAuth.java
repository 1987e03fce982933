/*
 * Declares the class with no fields or methods.
 */
package com.renvanor.util;

public class HttpDigestAuth {
}
