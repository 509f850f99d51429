/*
 * Declares an empty marker interface, which toPublicClass casts to certain layer types.
 */
package com.sytenix.mapping.layers

public interface Refreshable
