/*
 * Marker-typed view interface that adds no methods of its own.
 */
package com.dorririx.getapk.view;

import com.dorririx.getapk.base.Marker;

public interface AppView extends Marker {

}
