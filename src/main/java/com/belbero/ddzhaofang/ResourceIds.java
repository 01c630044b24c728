/*
 * Declares an empty final class with no fields or methods.
 */
package com.belbero.ddzhaofang;

public final class ResourceIds {
}
