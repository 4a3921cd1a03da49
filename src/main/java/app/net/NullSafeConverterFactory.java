/*
 * Retrofit converter factory that wraps the next converter in line and returns null for a body
 * that declares a length of zero, instead of passing empty input to it.
 */
package app.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullSafeConverterFactory extends Converter.Factory
{
	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
	{
		Converter<ResponseBody, Object> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
		return body->{
			// A length of -1 means unknown, so such bodies still reach the delegate.
			if(body.contentLength() <= 0 && body.contentLength() != -1)
			{
				return null;
			}
			else
			{
				return delegate.convert(body);
			}
		};
	}
}
