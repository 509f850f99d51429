package com.talderix.gooutdoors.services

import annotations.PostMethod
import app.annotation.RuntimeParameterMarker
import app.model2.KeyDateResponse
import network.Call

interface PostUrlApi
{
    // Posts to a URL given per call; the reply is read as a KeyDateResponse list.
    @PostMethod
    fun fetchList(@RuntimeParameterMarker url: String): Call<List<KeyDateResponse>>
}
