/*
 * Declares no members; implementing it only tags a type.
 */
package com.dorririx.getapk.base;

public interface Marker {
}
