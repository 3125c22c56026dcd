/*
 * Provides Hilt singletons for networking. It supplies one Json configuration, one OkHttpClient
 * that attaches the stored token, and the NourishApiService built by Retrofit from those two.
 * Retrofit parses every request and response with the shared Json instance.
 */
package com.zenvanex.app.di

import android.content.Context
import com.zenvanex.app.R
import com.zenvanex.app.datos.TokenManager
import com.zenvanex.app.datos.red.NourishApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * ignoreUnknownKeys lets responses carry fields the models do not declare without failing
     * deserialization.
     */
    @Provides
    @Singleton
    fun proveerJson(): Json = Json { ignoreUnknownKeys = true }

    /**
     * Cada petición lleva el token guardado como "Authorization: Bearer <token>".
     */
    @Provides
    @Singleton
    fun proveerCliente(tokenManager: TokenManager): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { cadena ->
            val token = tokenManager.obtenerToken()
            // The token is read on every request, so saving or removing it through TokenManager
            // takes effect on the next call without rebuilding the client.
            val peticion = cadena.request().newBuilder()
            // Without a stored token the request goes out with no Authorization header.
            if (token != null) peticion.header("Authorization", "Bearer $token")
            cadena.proceed(peticion.build())
        }
        .build()

    /**
     * La URL base es un ajuste de los recursos de la app (R.string.url_base_api).
     */
    @Provides
    @Singleton
    fun proveerApi(@ApplicationContext context: Context, cliente: OkHttpClient, json: Json): NourishApiService =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.url_base_api))
            .client(cliente)
            .addConverterFactory(json.asConverterFactory(MediaType.get("application/json")))
            .build()
            .create(NourishApiService::class.java)
}
