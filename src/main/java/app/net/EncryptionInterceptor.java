/*
 * OkHttp interceptor that encrypts request bodies with a per-instance AES session key, signs them
 * with an MD5 digest header, and decrypts responses marked as encrypted. The constructor makes the
 * key and an RSA-encrypted hex copy of it, and the same key both encrypts the request and decrypts
 * its response. Responses are decrypted as they are read, through DecryptedResponseBody and
 * DecryptingSource.
 */
package app.net;

import android.text.TextUtils;

import app.crypto2.AesCipher;
import app.crypto2.RsaPublicKeyHolder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class EncryptionInterceptor implements Interceptor
{
	private static final String PARAMS_KEY = "encrypttype";
	private static final String PARAMS_VALUE_AES = "1";
	private static final String SIGN_KEY = "sign";

	public AesCipher cipherKey;
	public String encryptedKey;

	public EncryptionInterceptor()
	{
		byte[] rawKey = null;
		try
		{
			// A 128-bit key is 16 bytes; if AES is unavailable rawKey stays null and the clone
			// below falls back to a fixed 16-byte key.
			KeyGenerator keyGen = KeyGenerator.getInstance("AES");
			keyGen.init(128);
			rawKey = keyGen.generateKey().getEncoded();
		}
		catch(NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}

		byte[] key;
		try
		{
			key = rawKey.clone();
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
			key = "YOUR_AES_KEY_16B".getBytes();
		}
		cipherKey = new AesCipher(key);

		byte[] encryptedKey = null;

		RsaPublicKeyHolder rsaPublicKeyHolder = new RsaPublicKeyHolder();

		try
		{
			// Encrypts the session key with the public key from RsaPublicKeyHolder; its hex form
			// is kept in encryptedKey.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKeyHolder.publicKey);
			encryptedKey = cipher.doFinal(key);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		this.encryptedKey = HexUtils.toHex(encryptedKey);
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException
	{
		RealInterceptorChain c = (RealInterceptorChain) chain;

		Request original = c.request();

		Request.Builder builder = original.newBuilder();
		// The whole request body is copied into memory because it must be encrypted, digested and
		// written again.
		Buffer originalData = new Buffer();
		originalData.clear();
		if(original.body() != null)
		{
			original.body().writeTo(originalData);
		}

		// With no encrypttype header the body is encrypted and the request is marked with 1; any
		// other value than 1 leaves the body as plaintext.
		String encryptionType = original.header(PARAMS_KEY);
		boolean encrypt;
		if(!TextUtils.isEmpty(encryptionType))
		{
			encrypt = PARAMS_VALUE_AES.equals(encryptionType);
		}
		else
		{
			encrypt = true;
			builder.addHeader(PARAMS_KEY, PARAMS_VALUE_AES);
		}

		if(encrypt)
		{
			byte[] encrypted = cipherKey.encrypt(originalData.readByteArray());
			originalData.clear();
			if(encrypted != null && encrypted.length > 0)
			{
				originalData.write(encrypted);
			}
		}

		// Sign the outgoing body with its MD5 digest
		if(originalData.size() > 0)
		{
			ByteString signature;
			try
			{
				MessageDigest digest = MessageDigest.getInstance("MD5");
				// snapshot leaves the buffer unread, so readByteArray below still returns the same
				// bytes for the new body.
				digest.update(originalData.snapshot().toByteArray());
				signature = ByteString.of(digest.digest());
			}
			catch(NoSuchAlgorithmException e)
			{
				throw new AssertionError();
			}
			builder.addHeader(SIGN_KEY, signature.hex());
		}

		// A request without a body gets no body; only its headers change.
		RequestBody newBody = original.body();
		if(newBody != null)
		{
			if(encrypt)
			{
				// Encrypted bytes go out as application/octet-stream; plaintext keeps the original
				// content type.
				newBody = RequestBody.create(MediaType.parse("application/octet-stream"), originalData.readByteArray());
			}
			else
			{
				newBody = RequestBody.create(newBody.contentType(), originalData.readByteArray());
			}
			builder.method(original.method(), newBody);
		}

		Response preResponse = c.proceed(builder.build());

		// Failed responses, responses not marked with encrypttype 1, a missing body or a declared
		// length of 0 are returned unchanged; a length of -1 means unknown and is still decrypted.
		if(!preResponse.isSuccessful())
		{
			return preResponse;
		}

		String responseType = preResponse.header(PARAMS_KEY);
		if(!PARAMS_VALUE_AES.equals(responseType))
		{
			return preResponse;
		}

		ResponseBody originalBody = preResponse.body();
		if(originalBody == null)
		{
			return preResponse;
		}
		if(originalBody.contentLength() <= 0 && originalBody.contentLength() != -1)
		{
			return preResponse;
		}
		Response.Builder responseBuilder = preResponse.newBuilder();
		// The marker header is dropped because the body handed on is already plaintext.
		responseBuilder.removeHeader(PARAMS_KEY);

		// Cipher that decrypts the response stream with the session AES key
		Cipher cipher = null;
		try
		{
			// Uses AES/CBC with the IV that AesCipher derives from the key bytes.
			IvParameterSpec iv = cipherKey.deriveIv(cipherKey.key.getEncoded());
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, cipherKey.key, iv);
		}
		catch(NoSuchAlgorithmException | InvalidAlgorithmParameterException | NoSuchPaddingException | InvalidKeyException e)
		{
			e.printStackTrace();
		}
		responseBuilder.body(new DecryptedResponseBody(preResponse, cipher));
		return responseBuilder.build();
	}

	/**
	 * Response body whose bytes come from a DecryptingSource; it keeps the content type but
	 * reports a length of -1 because the plaintext size isn't known until it is read.
	 */
	public static final class DecryptedResponseBody extends ResponseBody
	{
		public BufferedSource bufferedSource;
		public MediaType contentType;

		public DecryptedResponseBody(Response response, Cipher cipher)
		{
			contentType = response.body().contentType();
			bufferedSource = Okio.buffer(new DecryptingSource(response, cipher));
		}

		@Override
		public MediaType contentType()
		{
			return contentType;
		}

		@Override
		public long contentLength()
		{
			return -1;
		}

		@Override
		public BufferedSource source()
		{
			return bufferedSource;
		}
	}
}
