/*
 * Models one row of a settings list. SettingItem carries the per-row state: flags, texts, a
 * selected index, an optional LevelItem and seven listener slots. The nested SettingItemType enum
 * fixes each row's static description as resource ids, plus a ValueUiType that says which kind of
 * widget shows the row. Radio-style rows keep their option labels in RadioButtonText,
 * LedDisplayStateText or WowModeText lists stored on their type. The type is the one value fixed
 * at construction; most other fields change through setters. equals, hashCode and toString all
 * read the same nineteen fields through their getters.
 */
package app.adapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import app.audio2.LevelItem;

public class SettingItem {
    /**
     * Fixed at construction. It picks the row's labels, icon and widget kind, and equals compares
     * it, so two items of different types are never equal.
     */
    private final SettingItemType settingItemType;
    /**
     * Starts true, so a new item counts as enabled until setEnabled(false) is called.
     */
    private boolean isEnabled = true;
    private boolean isWk7;
    /**
     * Defaults to the empty string rather than null, although equals and hashCode still handle a
     * null here through their null-safe comparisons.
     */
    private String deviceName = "";
    private boolean isOn = false;
    /**
     * Null until setLevelItem is called. It has the same LevelItem<SettingItemType> type that
     * SettingSeekBarChangeListener receives in its progress and stop callbacks.
     */
    private LevelItem<SettingItemType> levelItem;
    /**
     * Starts at 0. setSelectedIndex stores any int without checking it against a range or the size
     * of an option list.
     */
    private int selectedIndex = 0;
    /**
     * The three radio slots and the two button slots are separate fields. Each stays null until
     * set, and equals compares each one.
     */
    private SettingClickListener radioButtonSelect1ClickListener;
    private SettingClickListener radioButtonSelect2ClickListener;
    private SettingClickListener radioButtonSelect3ClickListener;
    private SettingClickListener buttonSelect1ClickListener;
    private SettingClickListener buttonSelect2ClickListener;
    /**
     * Both texts start empty rather than null.
     */
    private String textContent = "";
    private String textDescription = "";
    private SettingClickListener settingOnClickListener;
    private SettingSeekBarChangeListener settingSeekBarChangeListener;
    /**
     * Unlike the texts above, this starts null, so anything reading it has to handle null.
     */
    private String contentDescription = null;
    /**
     * Starts true, while enabledSpecialEQ below and isWk7 above start false as Java's boolean
     * default.
     */
    private boolean iconVisible = true;
    private boolean enabledSpecialEQ;

    /**
     * Takes a SettingItemType, so one listener instance can be shared by many rows and tell them
     * apart by type.
     */
    public interface SettingClickListener {
        void onClick(SettingItemType settingItemType);
    }

    /**
     * The start callback takes no arguments. A listener that needs to know which level is moving
     * learns it only from the progress and stop callbacks, which pass the LevelItem together with
     * the progress value.
     */
    public interface SettingSeekBarChangeListener {
        void onProgressChanged(LevelItem<SettingItemType> levelItem, int progress);

        void onTrackingStart();

        void onTrackingStop(LevelItem<SettingItemType> levelItem, int progress);
    }

    /**
     * The type is the only constructor argument. A null type does not make equals, hashCode or
     * toString throw, because each treats null explicitly or by string concatenation.
     */
    public SettingItem(SettingItemType settingItemType) {
        this.settingItemType = settingItemType;
    }

    // Lets a subclass refuse to be equal to an instance of this class.
    protected boolean canEqual(Object other) {
        return other instanceof SettingItem;
    }

    /**
     * Checks the six primitive fields first with != and then the thirteen reference fields with a
     * null-safe equals, returning false at the first mismatch. Listener fields are compared with
     * the listeners' own equals, so items wired to different listener instances differ unless
     * those listener classes override equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SettingItem)) {
            return false;
        }
        SettingItem other = (SettingItem) o;
        // Asks the other object, not this one, whether it accepts the comparison. A subclass that
        // overrides canEqual therefore makes both a.equals(b) and b.equals(a) false, which keeps
        // equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        if (isEnabled() != other.isEnabled()) {
            return false;
        }
        if (isWk7() != other.isWk7()) {
            return false;
        }
        if (isOn() != other.isOn()) {
            return false;
        }
        if (getSelectedIndex() != other.getSelectedIndex()) {
            return false;
        }
        if (isIconVisible() != other.isIconVisible()) {
            return false;
        }
        if (isEnabledSpecialEQ() != other.isEnabledSpecialEQ()) {
            return false;
        }
        SettingItemType thisType = getSettingItemType();
        SettingItemType otherType = other.getSettingItemType();
        // The ternary pattern, repeated for each field below, treats two nulls as equal and a null
        // against a non-null as different, without ever calling equals on null.
        if (thisType == null ? otherType != null : !thisType.equals(otherType)) {
            return false;
        }
        String thisDeviceName = getDeviceName();
        String otherDeviceName = other.getDeviceName();
        if (thisDeviceName == null ? otherDeviceName != null : !thisDeviceName.equals(otherDeviceName)) {
            return false;
        }
        LevelItem<SettingItemType> thisLevelItem = getLevelItem();
        LevelItem<SettingItemType> otherLevelItem = other.getLevelItem();
        // LevelItem's own equals decides this step, so what makes two levels equal depends on that
        // class.
        if (thisLevelItem == null ? otherLevelItem != null : !thisLevelItem.equals(otherLevelItem)) {
            return false;
        }
        SettingClickListener thisRadio1 = getRadioButtonSelect1ClickListener();
        SettingClickListener otherRadio1 = other.getRadioButtonSelect1ClickListener();
        if (thisRadio1 == null ? otherRadio1 != null : !thisRadio1.equals(otherRadio1)) {
            return false;
        }
        SettingClickListener thisRadio2 = getRadioButtonSelect2ClickListener();
        SettingClickListener otherRadio2 = other.getRadioButtonSelect2ClickListener();
        if (thisRadio2 == null ? otherRadio2 != null : !thisRadio2.equals(otherRadio2)) {
            return false;
        }
        SettingClickListener thisRadio3 = getRadioButtonSelect3ClickListener();
        SettingClickListener otherRadio3 = other.getRadioButtonSelect3ClickListener();
        if (thisRadio3 == null ? otherRadio3 != null : !thisRadio3.equals(otherRadio3)) {
            return false;
        }
        SettingClickListener thisButton1 = getButtonSelect1ClickListener();
        SettingClickListener otherButton1 = other.getButtonSelect1ClickListener();
        if (thisButton1 == null ? otherButton1 != null : !thisButton1.equals(otherButton1)) {
            return false;
        }
        SettingClickListener thisButton2 = getButtonSelect2ClickListener();
        SettingClickListener otherButton2 = other.getButtonSelect2ClickListener();
        if (thisButton2 == null ? otherButton2 != null : !thisButton2.equals(otherButton2)) {
            return false;
        }
        String thisTextContent = getTextContent();
        String otherTextContent = other.getTextContent();
        if (thisTextContent == null ? otherTextContent != null : !thisTextContent.equals(otherTextContent)) {
            return false;
        }
        String thisTextDescription = getTextDescription();
        String otherTextDescription = other.getTextDescription();
        if (thisTextDescription == null ? otherTextDescription != null : !thisTextDescription.equals(otherTextDescription)) {
            return false;
        }
        SettingClickListener thisOnClick = getSettingOnClickListener();
        SettingClickListener otherOnClick = other.getSettingOnClickListener();
        if (thisOnClick == null ? otherOnClick != null : !thisOnClick.equals(otherOnClick)) {
            return false;
        }
        SettingSeekBarChangeListener thisSeekBar = getSettingSeekBarChangeListener();
        SettingSeekBarChangeListener otherSeekBar = other.getSettingSeekBarChangeListener();
        if (thisSeekBar == null ? otherSeekBar != null : !thisSeekBar.equals(otherSeekBar)) {
            return false;
        }
        String thisContentDescription = getContentDescription();
        String otherContentDescription = other.getContentDescription();
        if (thisContentDescription == null ? otherContentDescription != null : !thisContentDescription.equals(otherContentDescription)) {
            return false;
        }
        return true;
    }

    public SettingClickListener getButtonSelect1ClickListener() {
        return this.buttonSelect1ClickListener;
    }

    public SettingClickListener getButtonSelect2ClickListener() {
        return this.buttonSelect2ClickListener;
    }

    public String getContentDescription() {
        return this.contentDescription;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public LevelItem<SettingItemType> getLevelItem() {
        return this.levelItem;
    }

    public SettingClickListener getRadioButtonSelect1ClickListener() {
        return this.radioButtonSelect1ClickListener;
    }

    public SettingClickListener getRadioButtonSelect2ClickListener() {
        return this.radioButtonSelect2ClickListener;
    }

    public SettingClickListener getRadioButtonSelect3ClickListener() {
        return this.radioButtonSelect3ClickListener;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public SettingItemType getSettingItemType() {
        return this.settingItemType;
    }

    public SettingClickListener getSettingOnClickListener() {
        return this.settingOnClickListener;
    }

    public SettingSeekBarChangeListener getSettingSeekBarChangeListener() {
        return this.settingSeekBarChangeListener;
    }

    public String getTextContent() {
        return this.textContent;
    }

    public String getTextDescription() {
        return this.textDescription;
    }

    /**
     * Folds the same nineteen fields that equals compares, in the same order, as result = result *
     * 59 + part. A flag adds 79 when true or 97 when false, and a null reference adds 43. Int
     * overflow wraps silently, which only scrambles the value. For a new item, isEnabled true
     * gives 1*59+79 = 138, then isWk7 false gives 138*59+97 = 8239.
     */
    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        // Every setter changes an input to this hash. An item mutated after being placed in a
        // HashSet, or after being used as a HashMap key, will no longer be found there.
        result = result * prime + (isEnabled() ? 79 : 97);
        result = result * prime + (isWk7() ? 79 : 97);
        result = result * prime + (isOn() ? 79 : 97);
        // The index is added as its raw int, so index 2 adds 2 where a flag would add 79 or 97.
        result = result * prime + getSelectedIndex();
        result = result * prime + (isIconVisible() ? 79 : 97);
        result = result * prime + (isEnabledSpecialEQ() ? 79 : 97);
        SettingItemType type = getSettingItemType();
        result = result * prime + (type == null ? 43 : type.hashCode());
        String name = getDeviceName();
        result = result * prime + (name == null ? 43 : name.hashCode());
        LevelItem<SettingItemType> level = getLevelItem();
        result = result * prime + (level == null ? 43 : level.hashCode());
        SettingClickListener radio1 = getRadioButtonSelect1ClickListener();
        result = result * prime + (radio1 == null ? 43 : radio1.hashCode());
        SettingClickListener radio2 = getRadioButtonSelect2ClickListener();
        result = result * prime + (radio2 == null ? 43 : radio2.hashCode());
        SettingClickListener radio3 = getRadioButtonSelect3ClickListener();
        result = result * prime + (radio3 == null ? 43 : radio3.hashCode());
        SettingClickListener button1 = getButtonSelect1ClickListener();
        result = result * prime + (button1 == null ? 43 : button1.hashCode());
        SettingClickListener button2 = getButtonSelect2ClickListener();
        result = result * prime + (button2 == null ? 43 : button2.hashCode());
        String content = getTextContent();
        result = result * prime + (content == null ? 43 : content.hashCode());
        String description = getTextDescription();
        result = result * prime + (description == null ? 43 : description.hashCode());
        SettingClickListener onClick = getSettingOnClickListener();
        result = result * prime + (onClick == null ? 43 : onClick.hashCode());
        SettingSeekBarChangeListener seekBar = getSettingSeekBarChangeListener();
        result = result * prime + (seekBar == null ? 43 : seekBar.hashCode());
        String contentDesc = getContentDescription();
        result = result * prime + (contentDesc == null ? 43 : contentDesc.hashCode());
        return result;
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    public boolean isEnabledSpecialEQ() {
        return this.enabledSpecialEQ;
    }

    public boolean isIconVisible() {
        return this.iconVisible;
    }

    public boolean isOn() {
        return this.isOn;
    }

    public boolean isWk7() {
        return this.isWk7;
    }

    public void setButtonSelect1ClickListener(SettingClickListener settingClickListener) {
        this.buttonSelect1ClickListener = settingClickListener;
    }

    public void setButtonSelect2ClickListener(SettingClickListener settingClickListener) {
        this.buttonSelect2ClickListener = settingClickListener;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    public void setEnabledSpecialEQ(boolean enabledSpecialEQ) {
        this.enabledSpecialEQ = enabledSpecialEQ;
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }

    public void setLevelItem(LevelItem<SettingItemType> levelItem) {
        this.levelItem = levelItem;
    }

    public void setOn(boolean on) {
        this.isOn = on;
    }

    public void setRadioButtonSelect1ClickListener(SettingClickListener settingClickListener) {
        this.radioButtonSelect1ClickListener = settingClickListener;
    }

    public void setRadioButtonSelect2ClickListener(SettingClickListener settingClickListener) {
        this.radioButtonSelect2ClickListener = settingClickListener;
    }

    public void setRadioButtonSelect3ClickListener(SettingClickListener settingClickListener) {
        this.radioButtonSelect3ClickListener = settingClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSettingOnClickListener(SettingClickListener settingClickListener) {
        this.settingOnClickListener = settingClickListener;
    }

    public void setSettingSeekBarChangeListener(SettingSeekBarChangeListener settingSeekBarChangeListener) {
        this.settingSeekBarChangeListener = settingSeekBarChangeListener;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }

    @Override
    public String toString() {
        // Prints every field through its getter in declaration order. Null references print as
        // "null", and listeners print as whatever their own toString returns.
        return "SettingItem(settingItemType=" + getSettingItemType() + ", isEnabled=" + isEnabled() + ", isWk7=" + isWk7() + ", deviceName=" + getDeviceName() + ", isOn=" + isOn() + ", levelItem=" + getLevelItem() + ", selectedIndex=" + getSelectedIndex() + ", radioButtonSelect1ClickListener=" + getRadioButtonSelect1ClickListener() + ", radioButtonSelect2ClickListener=" + getRadioButtonSelect2ClickListener() + ", radioButtonSelect3ClickListener=" + getRadioButtonSelect3ClickListener() + ", buttonSelect1ClickListener=" + getButtonSelect1ClickListener() + ", buttonSelect2ClickListener=" + getButtonSelect2ClickListener() + ", textContent=" + getTextContent() + ", textDescription=" + getTextDescription() + ", settingOnClickListener=" + getSettingOnClickListener() + ", settingSeekBarChangeListener=" + getSettingSeekBarChangeListener() + ", contentDescription=" + getContentDescription() + ", iconVisible=" + isIconVisible() + ", enabledSpecialEQ=" + isEnabledSpecialEQ() + ")";
    }

    /**
     * Each widget kind has an explicit int index, here matching its position 0 through 10.
     * fromIndex searches this index, not the ordinal, so reordering the constants keeps lookups
     * stable as long as the numbers stay the same.
     */
    public enum ValueUiType {
        NORMAL(0),
        SWITCH(1),
        SEEK_BAR_LEVEL(2),
        RADIO_BUTTON(3),
        TEXT_CONTENT(4),
        HEADER(5),
        CUSTOMIZABLE_TEXT(6),
        CHECK_BOX_BUTTON(7),
        RADIO_BUTTON_LED_DISPLAY_STATE(8),
        ICON(9),
        RADIO_BUTTON_WOW_MODE(10);

        private final int index;

        ValueUiType(int index) {
            this.index = index;
        }

        // Falls back to NORMAL when no type has the given index.
        public static ValueUiType fromIndex(int index) {
            // Linear scan over values(), which returns a fresh copy of the array on each call. For
            // example, fromIndex(8) returns RADIO_BUTTON_LED_DISPLAY_STATE, while fromIndex(11) or
            // fromIndex(-1) finds no match and reaches the return below.
            for (ValueUiType valueUiType : values()) {
                if (valueUiType.index == index) {
                    return valueUiType;
                }
            }
            return NORMAL;
        }

        public int getIndex() {
            return this.index;
        }
    }

    /**
     * Option labels for radio-button rows, held as Android resource ids. ORIGINAL_SOUND uses the
     * one-argument constructor, so its description id stays at -1, the value these enums use where
     * no resource is given.
     */
    public enum RadioButtonText {
        SURROUND(2131755456, 2131755926),
        ORIGINAL_SOUND(2131755455),
        PRIVATE_MODE(2131755772, 2131755771),
        PARTY_MODE(2131755735, 2131755734);

        /**
         * The initializer runs inside the one-argument constructor before its body. That lets the
         * two-argument constructor overwrite it after chaining with this(nameResId).
         */
        private int descriptionResId = -1;
        private final int nameResId;

        RadioButtonText(int nameResId) {
            this.nameResId = nameResId;
        }

        RadioButtonText(int nameResId, int descriptionResId) {
            this(nameResId);
            this.descriptionResId = descriptionResId;
        }

        /**
         * Returns -1 for ORIGINAL_SOUND, so a caller has to check the value before resolving it as
         * a resource.
         */
        public int getDescriptionResId() {
            return this.descriptionResId;
        }

        public int getNameResId() {
            return this.nameResId;
        }
    }

    /**
     * Labels for the three LED display state options. ALWAYS_ON passes -1 through the two-argument
     * constructor, which ends with the same description id that the one-argument form would leave.
     */
    public enum LedDisplayStateText {
        AUTO_DIMMER(2131755506, 2131755507),
        AUTO_OFF(2131755508, 2131755509),
        ALWAYS_ON(2131755505, -1);

        private int descriptionResId = -1;
        private final int nameResId;

        LedDisplayStateText(int nameResId) {
            this.nameResId = nameResId;
        }

        LedDisplayStateText(int nameResId, int descriptionResId) {
            this(nameResId);
            this.descriptionResId = descriptionResId;
        }

        public int getDescriptionResId() {
            return this.descriptionResId;
        }

        public int getNameResId() {
            return this.nameResId;
        }
    }

    /**
     * DONGLE and DONGLE_PERU share a name id but carry different description ids, and so do TV and
     * TV_PERU. The option lists of WOW_MODE and WOW_MODE_PERU therefore share names but not
     * descriptions.
     */
    public enum WowModeText {
        AUTO_RECOMMENDED(2131755134, 2131756027),
        DONGLE(2131755296, 2131756031),
        TV(2131755957, 2131756035),
        DONGLE_PERU(2131755296, 2131756032),
        TV_PERU(2131755957, 2131756036);

        private int descriptionResId = -1;
        private final int nameResId;

        WowModeText(int nameResId) {
            this.nameResId = nameResId;
        }

        WowModeText(int nameResId, int descriptionResId) {
            this(nameResId);
            this.descriptionResId = descriptionResId;
        }

        public int getDescriptionResId() {
            return this.descriptionResId;
        }

        public int getNameResId() {
            return this.nameResId;
        }
    }

    /**
     * Static description of each settings row: icon, name, description and seek-bar label resource
     * ids, plus the ValueUiType and, for radio-style rows, an option list. The five private
     * constructors differ only in argument count and types, and -1 is the value used wherever a
     * row has no such resource.
     */
    public enum SettingItemType {
        /**
         * Four arguments mean icon, name, seek-bar label, UI type. Five with four ints mean icon,
         * name, description, seek-bar label, UI type. So DRC gets a description and no label,
         * while BRAROLIN_LEVEL's third argument lands in seekBarLabelResId and leaves its
         * description at -1.
         */
        SOUND_BAR_SETTING(-1, 2131756067, -1, ValueUiType.HEADER),
        APP_SETTING(-1, 2131755118, -1, ValueUiType.HEADER),
        CHANGE_NAME(-1, 2131755194, -1, ValueUiType.NORMAL),
        SOUND_SETTING(-1, 2131755901, -1, ValueUiType.NORMAL),
        SPEAKER_SETTING(-1, 2131755908, -1, ValueUiType.NORMAL),
        ETC_SETTING(-1, 2131755318, -1, ValueUiType.NORMAL),
        HELP(-1, 2131755377, -1, ValueUiType.NORMAL),
        DEVICE_INFO_AND_INITIALIZE(-1, 2131755283, -1, ValueUiType.NORMAL),
        DEVICE_INFO(-1, 2131755282, -1, ValueUiType.NORMAL),
        RESET(-1, 2131755808, -1, ValueUiType.NORMAL),
        CHROME_CAST(-1, 2131755219, -1, ValueUiType.NORMAL),
        APP_VERSION_INFO(-1, 2131755119, -1, ValueUiType.TEXT_CONTENT),
        TERMS_OF_SERVICE(-1, 2131755933, -1, ValueUiType.NORMAL),
        OPEN_SOURCE_LICENSE(-1, 2131755653, -1, ValueUiType.NORMAL),
        /**
         * The array form puts -1 in the seek-bar label slot and copies the options, so
         * getSettingRadioButtonTextList() yields PRIVATE_MODE and then PARTY_MODE.
         */
        MULTI_PAIRING_MODE(-1, 2131755581, -1, ValueUiType.RADIO_BUTTON, new RadioButtonText[]{RadioButtonText.PRIVATE_MODE, RadioButtonText.PARTY_MODE}),
        DRC(-1, 2131755300, 2131755301, -1, ValueUiType.SWITCH),
        NEURAL_X(-1, 2131755628, 2131755629, -1, ValueUiType.SWITCH),
        /**
         * Has both a description and a seek-bar label. AV_SYNC below has the same shape with a
         * different label id.
         */
        DIALOG_CONTROL(-1, 2131755286, 2131755287, 2131755479, ValueUiType.SEEK_BAR_LEVEL),
        IMAX(-1, 2131755387, 2131755388, -1, ValueUiType.SWITCH),
        AUTO_VOLUME_LEVEL(-1, 2131755135, 2131755136, -1, ValueUiType.SWITCH),
        AV_SYNC(-1, 2131755139, 2131755140, 2131755481, ValueUiType.SEEK_BAR_LEVEL),
        AI_ROOM_CALIBRATION(-1, 2131755046, 2131755055, -1, ValueUiType.NORMAL),
        BRAROLIN_LEVEL(-1, 2131756024, 2131755480, ValueUiType.SEEK_BAR_LEVEL),
        CENTER_SPEAKER_LEVEL(-1, 2131755184, 2131755480, ValueUiType.SEEK_BAR_LEVEL),
        OVERHEAD_SPEAKER_VOLUME(-1, 2131755725, 2131755480, ValueUiType.SEEK_BAR_LEVEL),
        REAR_SPEAKER_LEVEL(-1, 2131755801, 2131755480, ValueUiType.SEEK_BAR_LEVEL),
        SIDE_SPEAKER_LEVEL(-1, 2131755875, 2131755480, ValueUiType.SEEK_BAR_LEVEL),
        REAR_OVERHEAD_SPEAKER_VOLUME(-1, 2131755792, 2131755480, ValueUiType.SEEK_BAR_LEVEL),
        REAR_SIDE_SPEAKER_LEVEL(-1, 2131755796, 2131755480, ValueUiType.SEEK_BAR_LEVEL),
        REAR_SPEAKER_OUTPUT(-1, 2131755802, -1, ValueUiType.RADIO_BUTTON, new RadioButtonText[]{RadioButtonText.SURROUND, RadioButtonText.ORIGINAL_SOUND}),
        TV_REMOTE_CONTROL_USE(-1, 2131755958, 2131755959, -1, ValueUiType.SWITCH),
        AUTO_POWER_ON_OFF(-1, 2131755132, 2131755133, -1, ValueUiType.SWITCH),
        AUTO_DISPLAY(-1, 2131755129, 2131755130, -1, ValueUiType.SWITCH),
        BLUETOOTH_STANDBY_MODE(-1, 2131755164, 2131755165, -1, ValueUiType.SWITCH),
        BLUETOOTH_CONNECTION_RESTRICTION(-1, 2131755156, 2131755157, -1, ValueUiType.SWITCH),
        SLEEP_TIMER(-1, 2131755878, 2131755879, -1, ValueUiType.TEXT_CONTENT),
        /**
         * Only this constant and SPOTIFY_CONNECT pass an icon id; every other constant leaves
         * iconResId at -1.
         */
        AMAZON_ALEXA(2131165360, 2131755096, -1, ValueUiType.NORMAL),
        INITIALIZE(-1, 2131755834, -1, ValueUiType.NORMAL),
        SOFTWARE_VERSION_INFO(-1, 2131755897, -1, ValueUiType.NORMAL),
        IP_INFO(-1, 2131755397, -1, ValueUiType.CUSTOMIZABLE_TEXT),
        USER_DATA_SHARING(-1, 2131755983, 2131755984, -1, ValueUiType.SWITCH),
        GOOGLE_CAST_PRIVACY_POLICY(-1, 2131755360, -1, ValueUiType.NORMAL),
        CHROME_CAST_HELP(-1, 2131755222, -1, ValueUiType.NORMAL),
        CHROME_CAST_GROUP(-1, 2131755220, -1, ValueUiType.NORMAL),
        CHROME_CAST_LEGAL_DOCUMENT(-1, 2131755223, -1, ValueUiType.NORMAL),
        TIME_ZONE(-1, 2131755942, -1, ValueUiType.NORMAL),
        CAST_GROUP_INFO(-1, 2131755180, -1, ValueUiType.NORMAL),
        CAST_GROUP_HELP(-1, 2131755179, -1, ValueUiType.NORMAL),
        GOOGLE_TERMS_OF_SERVICE(-1, 2131755369, -1, ValueUiType.NORMAL),
        GOOGLE_PRIVACY_POLICY(-1, 2131755367, -1, ValueUiType.NORMAL),
        GOOGLE_OPEN_SOURCE_LICENSE(-1, 2131755653, -1, ValueUiType.NORMAL),
        AUTOMATIC_TIME_ZONE(-1, 2131755137, 2131755138, -1, ValueUiType.SWITCH),
        SET_TIME_ZONE(-1, 2131755832, -1, ValueUiType.CUSTOMIZABLE_TEXT),
        SOUND_CHECK(-1, 2131755883, -1, ValueUiType.NORMAL),
        FAQ(-1, 2131755328, -1, ValueUiType.NORMAL),
        TROUBLE_SHOOTING(-1, 2131755950, -1, ValueUiType.NORMAL),
        PRIVACY_POLICY(-1, 2131755769, -1, ValueUiType.NORMAL),
        MANUAL_DOWNLOAD(-1, 2131756003, 2131755728, -1, ValueUiType.ICON),
        DEBUG(-1, 2131755274, -1, ValueUiType.NORMAL),
        SOUND_FEEDBACK(-1, 2131755899, 2131755900, -1, ValueUiType.SWITCH),
        LED_DISPLAY(-1, 2131755504, 2131755510, -1, ValueUiType.NORMAL),
        /**
         * Built only from a UI type and an option array, so its name, description, icon and
         * seek-bar ids are all -1. A caller resolving getNameResId() for this type gets -1, not a
         * resource id.
         */
        LED_DISPLAY_STATE(ValueUiType.RADIO_BUTTON_LED_DISPLAY_STATE, new LedDisplayStateText[]{LedDisplayStateText.AUTO_DIMMER, LedDisplayStateText.AUTO_OFF, LedDisplayStateText.ALWAYS_ON}),
        RECOVER_HOME_CARD(-1, 2131755381, -1, ValueUiType.NORMAL),
        HOME_WOW_CAST(-1, 2131756039, -1, ValueUiType.CHECK_BOX_BUTTON),
        HOME_WOW_CAST_PERU(-1, 2131756041, -1, ValueUiType.CHECK_BOX_BUTTON),
        HOME_WOW_CAST_WOOFERLESS(-1, 2131756039, -1, ValueUiType.CHECK_BOX_BUTTON),
        HOME_WOW_CAST_WOOFERLESS_PERU(-1, 2131756041, -1, ValueUiType.CHECK_BOX_BUTTON),
        HOME_SOFTWARE_UPDATE_PROMOTION(-1, 2131755891, -1, ValueUiType.CHECK_BOX_BUTTON),
        HOME_UP_MIXER_BEFORE_PROMOTION(-1, 2131755966, -1, ValueUiType.CHECK_BOX_BUTTON),
        HOME_UP_MIXER_AFTER_PROMOTION(-1, 2131755965, -1, ValueUiType.CHECK_BOX_BUTTON),
        HOME_AMAZON_ALEXA_PROMOTION(-1, 2131755096, -1, ValueUiType.CHECK_BOX_BUTTON),
        HOME_AI_ROOM_CALIBRATION(-1, 2131755046, -1, ValueUiType.CHECK_BOX_BUTTON),
        HOME_SPEAKER_SETTING(-1, 2131755910, -1, ValueUiType.CHECK_BOX_BUTTON),
        HOME_CHROMECAST_BUILT_IN(-1, 2131755219, -1, ValueUiType.CHECK_BOX_BUTTON),
        MOVIE_GUIDE_S95Q(-1, 2131755992, -1, ValueUiType.NORMAL),
        MOVIE_GUIDE_SC9S(-1, 2131755999, -1, ValueUiType.NORMAL),
        SOFTWARE_UPDATE_NOTIFICATION(-1, 2131755117, -1, ValueUiType.SWITCH),
        SMART_UP_MIXER(-1, 2131755580, 2131755967, -1, ValueUiType.SWITCH),
        CDN_NOTICE(-1, 2131755183, -1, ValueUiType.NORMAL),
        WOW_MENU(-1, 2131756033, 2131756028, -1, ValueUiType.NORMAL),
        /**
         * Same shape as LED_DISPLAY_STATE. The row's name id is -1, and its three WowModeText
         * options keep the order given here.
         */
        WOW_MODE(ValueUiType.RADIO_BUTTON_WOW_MODE, new WowModeText[]{WowModeText.AUTO_RECOMMENDED, WowModeText.DONGLE, WowModeText.TV}),
        WOW_MENU_PERU(-1, 2131756034, 2131756028, -1, ValueUiType.NORMAL),
        WOW_MODE_PERU(ValueUiType.RADIO_BUTTON_WOW_MODE, new WowModeText[]{WowModeText.AUTO_RECOMMENDED, WowModeText.DONGLE_PERU, WowModeText.TV_PERU}),
        WOW_ORCHESTRA(-1, 2131756037, 2131756038, -1, ValueUiType.SWITCH),
        WOW_ORCHESTRA_PERU(-1, 2131755970, 2131756038, -1, ValueUiType.SWITCH),
        CHROMECAST_BUILT_IN(-1, 2131755219, -1, ValueUiType.NORMAL),
        CHROMECAST_BUILT_IN_AGREE(-1, 2131755209, -1, ValueUiType.NORMAL),
        CHROMECAST_BUILT_IN_AGREED(-1, 2131755211, -1, ValueUiType.TEXT_CONTENT),
        CHROMECAST_BUILT_IN_REPORT_AGREE(-1, 2131755210, 2131755217, -1, ValueUiType.SWITCH),
        REAR_CHANNEL_CHANGE(-1, 2131755800, 2131755798, -1, ValueUiType.SWITCH),
        SPOTIFY_CONNECT(2131165514, 2131755918, -1, ValueUiType.NORMAL);

        /**
         * descriptionResId keeps -1 unless the constructor with four ints sets it. The base
         * constructor always assigns the icon and seek-bar label, overwriting these -1
         * initializers.
         */
        private int descriptionResId = -1;
        private int iconResId = -1;
        private final int nameResId;
        private int seekBarLabelResId = -1;
        /**
         * Each constant owns its own three lists, created empty. At most one of them is filled, by
         * whichever constructor built the constant, so the others stay empty rather than null.
         */
        private final List<LedDisplayStateText> settingLEDDisplayStateTextList = new ArrayList<>();
        private final List<RadioButtonText> settingRadioButtonTextList = new ArrayList<>();
        private final List<WowModeText> settingWowModeTextList = new ArrayList<>();
        private final ValueUiType valueUiType;

        /**
         * Base constructor: every other constructor chains to it first. It runs the field
         * initializers before assigning, so the values passed here replace the -1 defaults.
         */
        private SettingItemType(int iconResId, int nameResId, int seekBarLabelResId, ValueUiType valueUiType) {
            this.iconResId = iconResId;
            this.nameResId = nameResId;
            this.valueUiType = valueUiType;
            this.seekBarLabelResId = seekBarLabelResId;
        }

        /**
         * The third int is the description here. Swapping it with the fourth would put a
         * description id into the seek-bar label slot with no error, since both are plain ints.
         */
        private SettingItemType(int iconResId, int nameResId, int descriptionResId2, int seekBarLabelResId, ValueUiType valueUiType2) {
            this(iconResId, nameResId, seekBarLabelResId, valueUiType2);
            this.descriptionResId = descriptionResId2;
        }

        /**
         * Arrays.asList wraps the array and addAll copies its elements into the constant's own
         * list in array order. A null array would throw while the enum class is being initialized.
         */
        private SettingItemType(int iconResId, int nameResId, int seekBarLabelResId, ValueUiType valueUiType2, RadioButtonText[] radioButtonTextArray) {
            this(iconResId, nameResId, seekBarLabelResId, valueUiType2);
            this.settingRadioButtonTextList.addAll(Arrays.asList(radioButtonTextArray));
        }

        /**
         * Passes -1 for icon, name and seek-bar label, so types built this way carry only a UI
         * type and their option list.
         */
        private SettingItemType(ValueUiType valueUiType2, LedDisplayStateText[] ledDisplayStateTextArray) {
            this(-1, -1, -1, valueUiType2);
            this.settingLEDDisplayStateTextList.addAll(Arrays.asList(ledDisplayStateTextArray));
        }

        private SettingItemType(ValueUiType valueUiType2, WowModeText[] wowModeTextArray) {
            this(-1, -1, -1, valueUiType2);
            this.settingWowModeTextList.addAll(Arrays.asList(wowModeTextArray));
        }

        public int getDescriptionResId() {
            return this.descriptionResId;
        }

        public int getIconResId() {
            return this.iconResId;
        }

        public int getNameResId() {
            return this.nameResId;
        }

        public int getSeekBarLabelResId() {
            return this.seekBarLabelResId;
        }

        /**
         * Returns the constant's own mutable list, not a copy. Anything a caller adds or removes
         * changes that type for every user in the process.
         */
        public List<LedDisplayStateText> getSettingLEDDisplayStateTextList() {
            return this.settingLEDDisplayStateTextList;
        }

        /**
         * Shares the constant's list in the same way as the LED list above.
         */
        public List<RadioButtonText> getSettingRadioButtonTextList() {
            return this.settingRadioButtonTextList;
        }

        public List<WowModeText> getSettingWowModeTextList() {
            return this.settingWowModeTextList;
        }

        /**
         * Never null for any declared constant, since each one passes a ValueUiType constant.
         */
        public ValueUiType getValueUiType() {
            return this.valueUiType;
        }
    }
}
