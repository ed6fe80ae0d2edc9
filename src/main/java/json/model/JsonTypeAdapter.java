/*
 * Base for converters between T and a token stream: subclasses supply read and write. nullSafe
 * wraps an adapter so that JSON null and Java null map to each other. toJsonTree runs write
 * against a TreeWriter to build an in-memory JsonValue.
 */
package json.model;

import java.io.IOException;

import stream.Token;
import stream.TokenReader;
import stream.TokenWriter;
import tree.TreeWriter;

public abstract class JsonTypeAdapter<T> {

	public final JsonTypeAdapter<T> nullSafe() {
		return new JsonTypeAdapter<T>() {

			@Override
			public T read(TokenReader reader) {
				if (reader.peek() == Token.NULL) {
					reader.nextNull();
					return null;
				}
				return JsonTypeAdapter.this.read(reader);
			}

			@Override
			public void write(TokenWriter writer, T value) {
				if (value == null) {
					writer.writeNull();
				} else {
					JsonTypeAdapter.this.write(writer, value);
				}
			}
		};
	}

	public abstract T read(TokenReader reader);

	public final JsonValue toJsonTree(T value) {
		try {
			// keeps the IOException handler below valid for the compiler
			if (false) {
				throw (IOException) null;
			}
			TreeWriter jsonWriter = new TreeWriter();
			write(jsonWriter, value);
			return jsonWriter.getTree();
		} catch (IOException e) {
			// An IOException is rethrown unchecked as JsonIoException.
			throw new JsonIoException(e);
		}
	}

	public abstract void write(TokenWriter writer, T value);
}
