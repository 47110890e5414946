/*
 * Posts a map of fields to a URL given per call; the answer stays unparsed.
 */
package vn.talnora.efsdk.network.service

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface IAPService {
    @POST
    fun verify(@Url url: String, @Body body: Map<String, String?>): Call<ResponseBody>
}
