/*
 * Gson target for the registration reply; of its three fields only nextPage is declared nullable.
 */
package com.selnobex.tote.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegistrationResponse(
    @SerializedName("result")
    val result: String,
    @SerializedName("nextPage")
    val nextPage: String?,
    @SerializedName("message")
    val message: String
)
