/*
 * Builds immutable ChaCha20Poly1305 key objects: create checks that the id requirement matches the
 * variant and that keyBytes.b() equals 32, derives parameters from the variant, and computes the
 * output prefix once so the key stores it alongside the parameters, bytes and id.
 */
package app.crypto;

import com.google.errorprone.annotations.Immutable;
import com.google.errorprone.annotations.RestrictedApi;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import app.crypto.a0_2;
import app.crypto.b;

/** A ChaCha20Poly1305 key made of its parameters, key bytes, output prefix and id requirement. */
@Immutable
public final class ChaCha20Poly1305Key extends b {
  private final a0_2 parameters;
  private final h3.b keyBytes;
  private final h3.a_2 outputPrefix;
  /**
   * Null exactly when the variant is a0_2.a_2.d, as create enforces.
   */
  private final Integer idRequirement;

  private ChaCha20Poly1305Key(
      a0_2 parameters,
      h3.b keyBytes,
      h3.a_2 outputPrefix,
      Integer idRequirement) {
    this.parameters = parameters;
    this.keyBytes = keyBytes;
    this.outputPrefix = outputPrefix;
    this.idRequirement = idRequirement;
  }

  // The prefix is empty for the no-prefix variant, otherwise a marker byte followed by the id.
  private static h3.a_2 buildOutputPrefix(
      a0_2 parameters, Integer idRequirement) {
    if (parameters.b() == a0_2.a_2.d) {
      return h3.a_2.a(new byte[0]);
    }
    if (parameters.b() == a0_2.a_2.c) {
      // ByteBuffer writes the id big-endian, so an id of 0x01020304 yields the five bytes 00 01 02
      // 03 04; unboxing relies on the non-null id that create guarantees for this variant.
      return h3.a_2.a(ByteBuffer.allocate(5).put((byte) 0).putInt(idRequirement).array());
    }
    if (parameters.b() == a0_2.a_2.b) {
      return h3.a_2.a(ByteBuffer.allocate(5).put((byte) 1).putInt(idRequirement).array());
    }
    // Reached only if a variant other than d, c or b arrives.
    throw new IllegalStateException("Unknown Variant: " + parameters.b());
  }

  /** Creates an ChaCha20Poly1305 key from given parameters. */
  @RestrictedApi(
      allowedOnPath = ".*Test\\.java",
      allowlistAnnotations = {r2.a_2.class},
      explanation =
          "Accessing parts of keys can produce unexpected incompatibilities, annotate the function"
              + " with @AccessesPartialKey",
      link = "https://developers.google.com/tink/design/access_control#accessing_partial_keys")
  public static ChaCha20Poly1305Key create(
      a0_2.a_2 variant, h3.b keyBytes, Integer idRequirement)
      throws GeneralSecurityException {
    // These two checks run before the length check, so a mismatched id requirement is reported
    // even when the key bytes are also wrong.
    if (variant != a0_2.a_2.d && idRequirement == null) {
      throw new GeneralSecurityException(
          "For given Variant " + variant + " the value of idRequirement must be non-null");
    }
    if (variant == a0_2.a_2.d && idRequirement != null) {
      throw new GeneralSecurityException(
          "For given Variant NO_PREFIX the value of idRequirement must be null");
    }
    if (keyBytes.b() != 32) {
      throw new GeneralSecurityException(
          "ChaCha20Poly1305 key must be constructed with key of length 32 bytes, not "
              + keyBytes.b());
    }
    // Parameters come from the variant alone, and buildOutputPrefix then reads the variant back
    // from them.
    a0_2 parameters = a0_2.a(variant);
    return new ChaCha20Poly1305Key(
        parameters, keyBytes, buildOutputPrefix(parameters, idRequirement), idRequirement);
  }
}
