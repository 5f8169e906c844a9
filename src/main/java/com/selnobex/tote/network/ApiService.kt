/*
 * Retrofit declaration of the product registration call: the arguments go as form-encoded fields
 * in a POST body, and the reply is parsed into a RegistrationResponse delivered by a Single.
 */
package com.selnobex.tote.network

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {

    /**
     * Callers that leave out place of purchase or zip send "na" and "00001".
     */
    @FormUrlEncoded
    @POST("/consumer-identity/productRegistration?action=prd-reg-submit&")
    fun doRegistration(
        @Field("language") language: String,
        @Field("sn") sn: String,
        @Field("MODL") model: String,
        @Field("firstName") firstName: String,
        @Field("lastName") lastName: String,
        @Field("email") email: String,
        @Field("country") country: String,
        @Field("place-of-purchase") placeOfPurchase: String = "na",
        @Field("opt-in-out") optInOut: String,
        @Field("zip") zip: String = "00001",
    ): Single<RegistrationResponse>
}
