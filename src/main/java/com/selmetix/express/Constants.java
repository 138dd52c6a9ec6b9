/*
 * Declares a final class with no members.
 */
package com.selmetix.express;

public final class Constants {
}
