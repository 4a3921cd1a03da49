/*
 * Builds a Retrofit service proxy for the interface passed to createService. The OkHttp client
 * underneath adds logging, the HeaderInterceptor and any subclass interceptors, shares one
 * process-wide connection pool, uses 15-second timeouts and has no cache. Subclasses hook in
 * through configureClient and configureGson, both called during createService. setLanguage changes
 * the header interceptor created there, so before createService it has no effect.
 */
package app.net;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceFactory<T>
{
	public HeaderInterceptor headerInterceptor;
	public T service;

	public Context appContext;
	public static ConnectionPool connectionPool;

	public ApiServiceFactory(Context appContext)
	{
		this.appContext = appContext.getApplicationContext();
	}

	public void createService(String apiUrl, Class<T> serviceClazz)
	{
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
		interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
		OkHttpClient httpClient = new OkHttpClient();
		OkHttpClient.Builder httpClientBuilder = httpClient.newBuilder();
		httpClientBuilder.addNetworkInterceptor(interceptor);
		// Kept in a field so setLanguage can reach it; it is added before configureClient runs, so
		// it runs ahead of any interceptor a subclass adds.
		httpClientBuilder.addInterceptor(headerInterceptor = new HeaderInterceptor(appContext));
		configureClient(httpClientBuilder);

		// One connection pool is shared by every factory
		synchronized(ApiServiceFactory.class)
		{
			if(connectionPool == null)
			{
				connectionPool = new ConnectionPool();
			}
			httpClientBuilder.connectionPool(connectionPool);
		}
		httpClientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
		httpClientBuilder.writeTimeout(15L, TimeUnit.SECONDS);
		httpClientBuilder.readTimeout(15L, TimeUnit.SECONDS);
		httpClientBuilder.cache(null);

		OkHttpClient okHttp = httpClientBuilder.build();

		GsonBuilder gsonBuilder = CoroutineUtils.createGsonBuilder();
		gsonBuilder.setLenient();
		configureGson(appContext, gsonBuilder);

		// Retrofit tries converter factories in the order added; NullSafeConverterFactory
		// delegates to the next one, so it wraps the two after it.
		Retrofit retrofit = new Retrofit.Builder().client(okHttp)
											.baseUrl(apiUrl)
											.addConverterFactory(new NullSafeConverterFactory())
											.addConverterFactory(ClosingConverterFactory.INSTANCE)
											.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
											.build();

		service = retrofit.create(serviceClazz);
	}

	public void configureClient(OkHttpClient.Builder builder)
	{

	}

	public void configureGson(Context appContext, GsonBuilder builder)
	{
	}

	public void setLanguage(String language)
	{
		if(headerInterceptor != null)
		{
			// Locks the same object as HeaderInterceptor.intercept, so a request on another thread
			// sees the new language.
			synchronized(headerInterceptor)
			{
				headerInterceptor.language = language;
			}
		}
	}
}
