package com.talderix.gooutdoors.services

import annotations.GetMethod
import app.annotation.RuntimeParameterMarker
import http.ResponseBody

interface GetUrlApi
{
    // Full URL given per call; the raw body comes back unparsed.
    @GetMethod
    suspend fun fetchUrl(@RuntimeParameterMarker url: String): ResponseBody
}
