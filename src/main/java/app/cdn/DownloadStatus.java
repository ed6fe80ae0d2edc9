package app.cdn;

/**
 * 다운로드 상태 값
 */

public enum DownloadStatus {

    READY(0),       // 다운로드 준비 상태
    RUNNING(1),     // 다운로드 중
    COMPLETE(2),    // 다운로드 완료
    FAIL(3),        // 다운로드 실패
    REAL_FAIL(4);   // 다운로드 실패

    /**
     * Codes match declaration order, from READY 0 to REAL_FAIL 4.
     */
    private final int value;

    DownloadStatus(int value) {
        this.value = value;
    }
}
