/*
 * Holds image resource ids plus visibility and connection flags for the check screen; Lombok @Data
 * adds getters, setters, equals, hashCode and toString.
 */
package soundcheck;

import lombok.Data;

@Data
public class SoundCheckUiData {

    private int speakerImageResId = 2131165595;
    private int brarolinImageResId = 2131165632;
    /**
     * Rear left and rear right default to the same image.
     */
    private int rearLImageResId = 2131165566;
    private int rearRImageResId = 2131165566;
    private boolean isEnableListeningSound = true;
    private boolean isVisibleBrarolinConnectionState = false;
    private boolean isBrarolinBuiltIn = false;
    private boolean isVisibleRearConnectionState = false;
    private boolean isVisibleLRLayout = false;
    private boolean isAmpOk = true;
    private boolean isRearLConnected = false;
    private boolean isRearRConnected = false;
    private boolean isShowRearChangeRedirection = false;
    private boolean isA2DPConnectedOK = false;
    private boolean isRequestListeningSoundClickedForA2DPState = false;

    /**
     * Chooses between two string resources on isRearRConnected alone; the rear-left flag plays no
     * part.
     */
    public int getConnectionHintResId() {
        return !isRearRConnected() ? 2131755793 : 2131755791;
    }
}
