/*
 * Retrofit converter factory that handles only responses declared as Kotlin Unit; its converter
 * closes the body without reading it and returns Unit.INSTANCE.
 */
package app.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ClosingConverterFactory extends Converter.Factory {
    public static final ClosingConverterFactory INSTANCE = new ClosingConverterFactory();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit
    ) {
        // Returning null for every other type lets Retrofit try the next registered converter
        // factory.
        return Intrinsics.areEqual(type, Unit.class)
                ? ClosingConverter.INSTANCE
                : null;
    }

    public static final class ClosingConverter implements Converter {
        public static final ClosingConverter INSTANCE = new ClosingConverter();

        /**
         * Closing the body releases its underlying resources; the body content is discarded
         * unread.
         */
        @Override
        public Object convert(Object value) {
            ResponseBody body = (ResponseBody) value;
            body.close();
            return Unit.INSTANCE;
        }
    }
}
