/*
 * Supplies the built-in converters: responseBodyConverter picks one by exact type match for
 * ResponseBody, Void or Kotlin Unit, and requestBodyConverter passes RequestBody and its subtypes
 * through unchanged. A null return declines the type. Each converter is a stateless singleton held
 * in INSTANCE. The factory's only mutable state is the Unit-check flag, which turns off the first
 * time referencing Unit fails to link.
 */
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.Unit;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Streaming;

final class BuiltInConverters extends Converter.Factory {
  /**
   * Cleared once the Kotlin Unit class turns out to be missing.
   */
  private boolean checkForKotlinUnit = true;

  @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    if (type == ResponseBody.class) {
      // With @Streaming the body stays open for lazy reading; without it the whole body is read
      // into memory so the original can be closed at once.
      return Utils.isAnnotationPresent(annotations, Streaming.class) //
          ? StreamingResponseBodyConverter.INSTANCE
          : BufferedResponseBodyConverter.INSTANCE;
    }
    if (type == Void.class) {
      return VoidResponseBodyConverter.INSTANCE;
    }
    if (checkForKotlinUnit) {
      try {
        // Referencing Unit.class throws NoClassDefFoundError when the Kotlin runtime is absent;
        // clearing the flag skips this check on every later call.
        if (type == Unit.class) {
          return UnitResponseBodyConverter.INSTANCE;
        }
      } catch (NoClassDefFoundError ignored) {
        checkForKotlinUnit = false;
      }
    }
    return null;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Uses the raw type, so a parameterized type also matches; any RequestBody subclass passes the
    // check.
    if (RequestBody.class.isAssignableFrom(Utils.getRawType(type))) {
      return RequestBodyConverter.INSTANCE;
    }
    return null;
  }

  static final class BufferedResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {
    static final BufferedResponseBodyConverter INSTANCE = new BufferedResponseBodyConverter();

    @Override public ResponseBody convert(ResponseBody value) {
      try {
        // buffer reads the body fully; the finally block closes the original body whether reading
        // succeeds or throws.
        return Utils.buffer(value);
      } finally {
        value.close();
      }
    }
  }

  static final class StreamingResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {
    static final StreamingResponseBodyConverter INSTANCE = new StreamingResponseBodyConverter();

    @Override public ResponseBody convert(ResponseBody value) {
      return value;
    }
  }

  static final class VoidResponseBodyConverter implements Converter<ResponseBody, Void> {
    static final VoidResponseBodyConverter INSTANCE = new VoidResponseBodyConverter();

    @Override public Void convert(ResponseBody value) {
      // The body content is discarded; closing it frees the underlying response resources.
      value.close();
      return null;
    }
  }

  static final class UnitResponseBodyConverter implements Converter<ResponseBody, Unit> {
    static final UnitResponseBodyConverter INSTANCE = new UnitResponseBodyConverter();

    @Override public Unit convert(ResponseBody value) {
      value.close();
      return Unit.INSTANCE;
    }
  }

  static final class RequestBodyConverter implements Converter<RequestBody, RequestBody> {
    static final RequestBodyConverter INSTANCE = new RequestBodyConverter();

    @Override public RequestBody convert(RequestBody value) {
      return value;
    }
  }

  static final class ToStringConverter implements Converter<Object, String> {
    static final ToStringConverter INSTANCE = new ToStringConverter();

    @Override public String convert(Object value) {
      // A null value throws NullPointerException here.
      return value.toString();
    }
  }
}
