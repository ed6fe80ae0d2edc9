package typeref;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import typeutil.TypePreconditions;
import typeutil.Types;

/** Represents a generic type {@code T}. */
public class TypeToken<T>  {
    /**
     * Returns a type token for the given type.
     *
     * @param type the type to represent
     */
    public static TypeToken<?> fromType(
    		Type type
	) {
		// The type is canonicalized, and a null type goes to checkNotNull in the constructor.
		return new TypeToken<>(type);
	}
    /**
     * Constructs a new type token whose type is the type argument that the direct subclass
     * passes to {@code TypeToken}.
     */
    protected TypeToken() {
        // Used through a subclass, e.g. new TypeToken<List<String>>() {} captures List<String>; a
        // subclass without a type argument throws.
        this.type = getSuperclassTypeParameter(getClass());
        this.rawType = (Class<? super T>) Types.getRawType(type);
        // The hash is computed once from the type, matching equals, which compares only the type.
        this.cachedHash = type.hashCode();
    }
    TypeToken(
    		Type type
	) {
		this.type = Types.canonicalize(TypePreconditions.checkNotNull(type));
        this.rawType = (Class<? super T>) Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
	}
    /**
     * Returns a type token for the given class.
     */
    public static <T> TypeToken<T> get(Class<T> realType) {
        return new TypeToken<T>(realType);
    }
    /**
     * Returns {@code T}'s raw type (without type arguments, {@code List<String>} becomes
     * {@code List}).
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }
    /**
     * Returns the underlying {@link Type} of {@code T}.
     */
    public final Type getType() {
        return type;
    }
    final Type type;
    final Class<? super T> rawType;
    final int cachedHash;
    /**
     * Returns the canonical form of the first type argument of the generic superclass of
     * {@code subclass}.
     *
     * @throws RuntimeException if the superclass is not parameterized.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
		// A plain Class superclass means no type argument was supplied, e.g. class X extends
		// TypeToken.
		if (superclass instanceof Class) {
			throw new RuntimeException(
					"Missing type parameter.");
		}
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // TypeToken has one type parameter, so for a direct subclass the first argument is T.
        return Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }
    @Override 
    public final boolean equals(Object o) {
        // Tokens are equal whenever their types are equal, whether built by subclassing, get or
        // fromType.
        return o instanceof TypeToken<?>	
                && Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override 
    public final int hashCode() {
        return cachedHash;
    }

    @Override 
    public final String toString() {
        return Types.typeToString(type);
    }
}
