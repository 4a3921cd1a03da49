/*
 * OkHttp request body that streams a content Uri's bytes through the ContentResolver.
 * contentLength and writeTo each open their own descriptor or stream and close it before
 * returning, so the body can be written more than once, which isOneShot returning false allows.
 */
package app.net;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class UriRequestBody extends RequestBody
{
	public final MediaType contentType;
	public final Context context;
	public final Uri uri;

	@Override
	public long contentLength() throws IOException
	{
		// The size comes from stat on a file descriptor; getStatSize gives -1 when the descriptor
		// isn't a regular file, which OkHttp treats as an unknown length.
		ParcelFileDescriptor descriptor = this.context.getContentResolver().openFileDescriptor(this.uri, "r");
		if(descriptor == null)
		{
			throw new NullPointerException();
		}

		long statSize;
		try
		{
			statSize = descriptor.getStatSize();
		}
		catch(Throwable e)
		{
			CoroutineUtils.closeFinally(descriptor, e);
			throw e;
		}
		CoroutineUtils.closeFinally(descriptor, null);
		return statSize;
	}

	@Override
	public MediaType contentType()
	{
		return this.contentType;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException
	{
		InputStream stream = this.context.getContentResolver().openInputStream(this.uri);
		// A null stream from the resolver is turned into a NullPointerException.
		if(stream == null)
		{
			throw new NullPointerException();
		}

		Source source = Okio.source(stream);
		try
		{
			sink.writeAll(source);
			sink.flush();
		}
		catch(Throwable e)
		{
			CoroutineUtils.closeFinally(source, e);
			throw e;
		}
		CoroutineUtils.closeFinally(source, null);
	}

	@Override
	public boolean isDuplex()
	{
		return false;
	}

	@Override
	public boolean isOneShot()
	{
		return false;
	}

	public UriRequestBody(MediaType contentType, Context context, Uri uri)
	{
		super();
		this.contentType = contentType;
		this.context = context;
		this.uri = uri;
	}
}
