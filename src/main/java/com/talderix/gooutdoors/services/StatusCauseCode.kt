package com.talderix.gooutdoors.services

/** Why the app-version service answered as it did; NONE when it gives no cause. */
enum class StatusCauseCode {
    NONE
}
