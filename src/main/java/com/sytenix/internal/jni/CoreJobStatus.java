package com.sytenix.internal.jni;

/**
 * Enumerates job status types.
 */
public enum CoreJobStatus {
	/**
	 * The job has not been started.
	 */
	NOTSTARTED(0),
	/**
	 * The job has been started.
	 */
	STARTED(1),
	/**
	 * The job has been paused.
	 */
	PAUSED(2),
	/**
	 * The job has succeeded.
	 */
	SUCCEEDED(3),
	/**
	 * The job has failed.
	 */
	FAILED(4),
	/**
	 * The job is canceling.
	 */
	CANCELING(5);


	private final int mValue;

	/**
	 * Accepts 0..5. Any other code, including one passed to CoreJob.onStatusChanged, throws
	 * UnsupportedOperationException instead of mapping to a default.
	 */
	public static CoreJobStatus fromValue(int value) {
		for (CoreJobStatus e : values()) {
			if (value == e.mValue) {
				return e;
			}
		}
		throw new UnsupportedOperationException("Value " + value + " not found in CoreJobStatus.values()");
	}

	CoreJobStatus(int value) {
		this.mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
