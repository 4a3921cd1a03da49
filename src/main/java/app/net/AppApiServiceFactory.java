/*
 * Specializes the factory for MediaApi. It adds a SignatureInterceptor after the HeaderInterceptor
 * and parses ApiResponse through ResponseDeserializer with no listener and events suppressed, so
 * result codes 6 and 7 only come back in the returned ApiResponse.
 */
package app.net;

import android.content.Context;

import app.network.api.MediaApi;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

public final class AppApiServiceFactory extends ApiServiceFactory<MediaApi>
{
	public AppApiServiceFactory(Context appContext)
	{
		super(appContext);
	}

	@Override
	public void configureClient(OkHttpClient.Builder builder)
	{
		builder.addInterceptor(new SignatureInterceptor(appContext));
	}

	@Override
	public void configureGson(Context appContext, GsonBuilder builder)
	{
		builder.registerTypeAdapter(ApiResponse.class, new ResponseDeserializer(appContext, null, true));
	}
}
