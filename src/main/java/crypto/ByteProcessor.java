package crypto;

import com.google.errorprone.annotations.Immutable;

import java.security.GeneralSecurityException;

/**
 * byte data를 변환하기 위한 인터페이스
 */
@Immutable
public interface ByteProcessor {

    /**
     * Transforms data according to mode; what each mode value means is left to the implementation.
     */
    byte[] process(byte[] data, int mode) throws GeneralSecurityException;
}
