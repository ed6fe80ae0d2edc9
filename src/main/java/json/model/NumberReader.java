/*
 * Reads one numeric value from a TokenReader and returns it as a Number.
 */
package json.model;

import stream.TokenReader;

public interface NumberReader {

	Number readNumber(TokenReader reader);
}
