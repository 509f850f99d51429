package com.sytenix.httpcore.authentication

/**
 * The interval to request new refresh tokens during the authentication challenge process.
 *
 * @property minutes representing the number of minutes until a new refresh token should
 * be requested.
 */
public sealed class RefreshTokenExchangeInterval(public val minutes: Int) {

    /**
     * Indicates the refresh token should not be pre-emptively fetched.
     */
    public object Never : RefreshTokenExchangeInterval(0)

    /**
     * A custom interval in minutes.
     *
     * @param minutes The number of minutes until a new refresh token should be fetched.
     */
    public class Minutes(minutes: Int) : RefreshTokenExchangeInterval(minutes)
}
