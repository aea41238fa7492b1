package com.valronex.analytics;

/**
 * This enum represents the genders that an app can set for
 * the user.
 */

public enum Gender {
    /**
     * 男
     */
	Male,

    /**
     * 女
     */
	Female,

	/**
	 * Used when no gender has been set.
	 */
	Unknown
}
