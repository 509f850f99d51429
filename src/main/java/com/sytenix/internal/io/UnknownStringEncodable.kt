package com.sytenix.internal.io

/**
 * A [StringEncodable] whose type also keeps encodings it does not know, as an unknown case.
 *
 * @suppress
 */
public interface UnknownStringEncodable : StringEncodable
