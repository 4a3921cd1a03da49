/*
 * Okio Source that decrypts a response body lazily. The first read wraps the body stream in a
 * CipherInputStream, decrypted bytes collect in an internal Buffer, and reads are served from it.
 * EncryptionInterceptor's DecryptedResponseBody wraps it in a buffered source.
 */
package app.net;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import okhttp3.Response;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.Source;
import okio.Timeout;

public class DecryptingSource implements Source
{
	public Response response;
	public Cipher cipher;
	public CipherInputStream cipherStream;
	public boolean exhausted = false;
	public boolean closed = false;
	public Buffer buffer;
	public byte[] chunk;

	public DecryptingSource(Response response, Cipher cipher)
	{
		this.response = response;
		this.cipher = cipher;
	}

	@Override
	public void close()
	{
		// Repeated close calls do nothing; the first one clears buffered plaintext and closes the
		// response.
		if(closed)
		{
			return;
		}

		closed = true;
		if(buffer != null)
		{
			buffer.clear();
		}
		Util.closeQuietly(response);
	}

	@Override
	public Timeout timeout()
	{
		return response.body().source().timeout();
	}

	@Override
	public long read(Buffer sink, long byteCount) throws IOException
	{
		if(byteCount < 0L)
		{
			throw new IllegalArgumentException("byteCount < 0: " + byteCount);
		}

		if(closed)
		{
			throw new IllegalStateException("closed");
		}

		if(byteCount == 0)
		{
			return 0L;
		}

		if(cipherStream == null)
		{
			cipherStream = new CipherInputStream(response.body().source().inputStream(), cipher);
		}

		if(buffer == null)
		{
			buffer = new Buffer();
		}

		if(buffer.size() > 0 && buffer.size() >= byteCount)
		{
			return buffer.read(sink, byteCount);
		}

		// After the cipher stream ends, leftover bytes are handed out first and then -1 signals
		// end of stream.
		if(exhausted && buffer.size() <= 0)
		{
			return -1L;
		}

		if(exhausted)
		{
			return buffer.read(sink, buffer.size());
		}

		// Decrypt more of the stream until the requested amount is buffered or the stream ends
		long remaining = byteCount - buffer.size();
		int read;
		if(chunk == null)
		{
			chunk = new byte[256];
		}
		// Example: byteCount 1000 with 100 already buffered leaves 900 remaining; if each read
		// fills the 256-byte chunk, four reads buffer 1124, 1000 are returned and the extra 124
		// wait for the next call.
		while(remaining > 0)
		{
			read = cipherStream.read(chunk);
			if(read == -1)
			{
				exhausted = true;
				break;
			}
			else
			{
				buffer.write(chunk, 0, read);
				remaining -= read;
			}
		}

		long bufferedLength = buffer.size();
		if(exhausted && bufferedLength <= 0)
		{
			return -1L;
		}

		return buffer.read(sink, Math.min(bufferedLength, byteCount));
	}
}
