package com.sytenix.httpcore.authentication

/**
 * The expiry interval for the refresh token.
 *
 * @property minutes The requested expiration in minutes of the generated refresh token.
 */
public sealed class RefreshTokenExpirationInterval(public val minutes: Int) {

    /**
     * Indicates the refresh token should expire based on the server's default expiration setting.
     */
    public object Default : RefreshTokenExpirationInterval(0)

    /**
     * Indicates the refresh token should expire based on the server's maximum expiration setting.
     */
    public object Maximum : RefreshTokenExpirationInterval(-1)

    /**
     * The number of minutes until the refresh token expires.
     *
     * @param minutes The requested expiration in minutes of the generated refresh token.
     */
    public class Minutes(minutes: Int) : RefreshTokenExpirationInterval(minutes)
}
