package com.sytenix

/**
 * An object that holds resources of its own (such as the strings it shows).
 */
public interface Resourceable
