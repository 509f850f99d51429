package com.sytenix.internal.jni;

/**
 * Enumerates Job types for a given Job.
 */
public enum CoreJobType {
	/**
	 * The Job type is unknown.
	 */
	UNKNOWN(-1),
	/**
	 * A geodatabase generation Job.
	 */
	GENERATEGEODATABASEJOB(0),
	/**
	 * A geodatabase sync Job.
	 */
	SYNCGEODATABASEJOB(1),
	/**
	 * A tile cache export Job.
	 */
	EXPORTTILECACHEJOB(2),
	/**
	 * A tile cache size estimation Job.
	 */
	ESTIMATETILECACHESIZEJOB(3),
	/**
	 * A geoprocessing Job.
	 */
	GEOPROCESSINGJOB(4),
	/**
	 * An offline map generation Job.
	 */
	GENERATEOFFLINEMAPJOB(5),
	/**
	 * A vector tiles export Job.
	 */
	EXPORTVECTORTILESJOB(6),
	/**
	 * An offline map synchronization Job.
	 */
	OFFLINEMAPSYNCJOB(7),
	/**
	 * A preplanned offline map download Job.
	 */
	DOWNLOADPREPLANNEDOFFLINEMAPJOB(8);


	/**
	 * CoreJob.createFromHandle has a switch case for every entry except UNKNOWN. A new entry needs
	 * a case there too, or wrapping that job type throws.
	 */
	private final int mValue;

	/**
	 * -1 maps to UNKNOWN, which createFromHandle then rejects. Values below -1 or above 8 throw
	 * UnsupportedOperationException here.
	 */
	public static CoreJobType fromValue(int value) {
		for (CoreJobType e : values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreJobType.values()");
	}

	CoreJobType(int value) {
		this.mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
