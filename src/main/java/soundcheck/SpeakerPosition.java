/*
 * Lists four speaker positions, with no values or methods attached.
 */
package soundcheck;

public enum SpeakerPosition {
    MAIN, BRAROLIN, REAR, REAR_R
}
