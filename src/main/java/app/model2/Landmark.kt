package app.model2

import java.io.Serializable
import ma.b_2

/**
 * A plain class, not data, so equality is by reference; coordinates stay strings.
 */
class Landmark(
        @b_2("latitude") val latitude: String,
        @b_2("longitude") val longitude: String,
        @b_2("id") val id: String,
        @b_2("name") val name: String,
        @b_2("description") val description: String,
        @b_2("link") val link: String
): Serializable
