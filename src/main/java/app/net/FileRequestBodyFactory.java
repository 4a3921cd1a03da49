/*
 * Kotlin one-argument function that turns a MediaType into an OkHttp RequestBody streaming the
 * wrapped File; any other argument type fails the cast.
 */
package app.net;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class FileRequestBodyFactory extends Lambda implements Function1
{
	public final File file;

	@Override
	public Object invoke(Object o)
	{
		MediaType mediaType = (MediaType) o;
		return RequestBody.create(mediaType, this.file);
	}

	public FileRequestBodyFactory(File file)
	{
		super(1);
		this.file = file;
	}
}
