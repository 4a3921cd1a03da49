/*
 * Kotlin one-argument function that turns a MediaType into a UriRequestBody for the wrapped Uri,
 * passing the application context instead of the one it was given.
 */
package app.net;

import android.content.Context;
import android.net.Uri;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.MediaType;

public final class UriRequestBodyFactory extends Lambda implements Function1
{
	public final Context context;
	public final Uri uri;

	@Override
	public Object invoke(Object o)
	{
		MediaType mediaType = (MediaType) o;
		Context applicationContext = this.context.getApplicationContext();
		return new UriRequestBody(mediaType, applicationContext, this.uri);
	}

	public UriRequestBodyFactory(Context context, Uri uri)
	{
		super(1);
		this.context = context;
		this.uri = uri;
	}
}
