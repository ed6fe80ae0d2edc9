package app.cdn;

/**
 * 업데이트 상태 값
 */

public enum UpdateState {
    READY(0),       // 준비 상태
    RUNNING(1),     // 진행 중
    COMPLETE(2),    // 완료
    FAIL(3);        // 실패
    /**
     * Codes match declaration order, from READY 0 to FAIL 3.
     */
    private final int value;

    UpdateState(int value) {
        this.value = value;
    }

}
