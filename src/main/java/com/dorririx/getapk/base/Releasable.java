/*
 * A single release hook; BaseFragment calls it from onDestroyView when one is set.
 */
package com.dorririx.getapk.base;

public abstract class Releasable{

    public abstract void release();

}
