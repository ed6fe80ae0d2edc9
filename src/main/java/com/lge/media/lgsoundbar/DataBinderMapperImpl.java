/*
 * Maps layout resources to the binding classes that wrap their inflated views. getLayoutId turns a
 * root view's tag string into a layout resource id through InnerLayoutIdLookup. getDataBinder
 * turns such an id into a dense local index through INTERNAL_LAYOUT_ID_LOOKUP, checks the view's
 * tag against the folder variants of that layout and constructs the matching binding class. Both
 * tables, and the one-entry name table read by convertBrIdToString, are filled once in static
 * initialisers, and no method here writes to them afterwards. collectDependencies hands back one
 * further mapper from the data binding library.
 */
package com.lge.media.lgsoundbar;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.SettingsPanelBinding;
import app.databinding.ItemRowBinding;
import app.databinding.CircleProgressBinding;
import app.databinding.ProfileBinding;
import app.databinding.StatusBarBinding;
import app.databinding.CardItemBinding;
import app.databinding.ToggleRowBinding;
import app.databinding.ScrollItemBinding;
import app.databinding.SettingsPanelBinding2;
import app.databinding.ScrollPanelBinding;
import app.databinding.CardActionBinding;
import app.databinding.RelativeListBinding;
import app.databinding.GridPanelBinding;
import app.databinding.ScrollSettingsBinding;
import app.databinding.ScrollListBinding;
import app.databinding.ScrollActionBinding;
import app.databinding.CardSwitchBinding;
import app.databinding.LabelBinding;
import app.databinding.DialogSoundCheckInitLandBinding;
import app.databinding.FragmentSetupConnectCompleteBinding;
import app.databinding.FragmentSleepTimerLandBinding;
import app.databinding.ActivityNormalBinding;
import app.databinding.FragmentSetupConnectCompleteLandBinding;
import app.databinding.FragmentBrarolinConnectionGuideBinding;
import app.databinding.CardSettingsBinding;
import app.databinding.ConstraintCardBinding;
import app.databinding.RelativeListBinding2;
import app.databinding.ButtonPanelBinding;
import app.databinding.HomeScreenBinding;
import app.databinding.PlayerControlsBinding;
import app.databinding.ActionPanelBinding;
import app.databinding.SettingsListBinding;
import app.databinding.RadioItemBinding;
import app.databinding.CaptionBinding;
import app.databinding.ThumbnailRowBinding;
import app.databinding.ToolbarBinding;
import app.databinding.SettingsRowBinding;
import app.databinding.DialogBottomSheetBinding;
import app.databinding.FragmentLocationExceptionLandBinding;
import app.databinding.ItemRadioPresetBinding;
import app.databinding.ItemSoundEffectBinding;
import app.databinding.DialogBottomSheetLandBinding;
import app.databinding.RecyclerTextBindingImpl;
import app.databinding.ButtonListBindingImpl;
import app.databinding.RadioTextBindingImpl;
import app.databinding.RadioRowBindingImpl;
import app.databinding.SeekBarPanelBinding;
import app.databinding.EditorPanelBinding;
import app.databinding.ButtonPanelBinding3;
import app.databinding.ButtonScrollBinding2;
import app.databinding.ItemFileBinding;
import app.databinding.ItemSettingCheckBoxButtonBinding;
import app.databinding.DialogCommonTitleBinding;
import app.databinding.EditFormBinding2;
import app.databinding.ThumbnailRowBinding2;
import app.databinding.SingleTextBinding;
import app.databinding.IconListBinding;
import app.databinding.RecyclerListBinding;
import app.databinding.ExtendedEditFormBinding;
import app.databinding.CompactItemBinding;
import app.databinding.ToolPanelBindingImpl;
import app.databinding.ListScreenBindingImpl;
import app.databinding.MediaCardBindingImpl;
import app.databinding.HeaderFormBindingImpl;
import app.databinding.ItemRadioBindingImpl;
import app.databinding.CardHeaderBindingImpl;
import app.databinding.PanelSplitBindingImpl;
import app.databinding.ButtonPairPanelBinding;
import app.databinding.SettingsListBinding2;
import app.databinding.RadioOptionsBinding;
import app.databinding.ProgressPanelBinding;
import app.databinding.ButtonPairCardBinding;
import app.databinding.CheckOptionBinding;
import app.databinding.ButtonPanelBinding4;
import app.databinding.DetailPanelBinding2;
import app.databinding.ScrollFormBinding;
import app.databinding.ListScreenBinding3;
import app.databinding.SettingsFormBinding;
import app.databinding.ThumbnailBinding;
import app.databinding.LoadingBinding;
import app.databinding.SoundbarSettingsBinding;
import app.databinding.ListLoadingBinding;
import app.databinding.CardInfoBinding;
import app.databinding.RadioOptionsBinding2;
import app.databinding.SimpleActionsBinding;
import app.databinding.PlayerControlsFullBinding;
import app.databinding.SoundbarSettingsScrollBinding;
import app.databinding.ListScreenBinding4;
import app.databinding.ButtonRowBinding;
import app.databinding.ImageTextBinding;
import app.databinding.ProgressPanelBinding2;
import app.databinding.ScrollPanelBinding2;
import app.databinding.CardPanelBinding;
import app.databinding.RadioGroupBinding;
import app.databinding.SimpleCardBinding;
import app.databinding.ListPanelBinding;
import app.databinding.ScrollPanelBinding3;
import app.databinding.SoundEffectItemBinding;
import app.databinding.SeekBarPanelBinding3;
import app.databinding.SettingsFragmentBinding;
import app.databinding.ListPanelBinding2;
import app.databinding.ScrollListBinding2;
import app.databinding.WebViewBinding;
import app.databinding.ActionBaseBindingImpl;
import app.databinding.ActionCardBindingImpl;
import app.databinding.ActivityAdvancedLinkInfoBindingImpl;
import app.databinding.ButtonTextBaseBindingImpl;
import app.databinding.CalibrationBindingImpl;
import app.databinding.DetailPanelBindingImpl;
import app.databinding.DeviceInfoFragmentBindingImpl;
import app.databinding.DualButtonBaseBindingImpl;
import app.databinding.EditFormBindingImpl;
import app.databinding.FastScrollBaseBindingImpl;
import app.databinding.FastScrollBindingImpl;
import app.databinding.FragmentCdnNoticesBindingImpl;
import app.databinding.FragmentWifi2StepApplyingBindingImpl;
import app.databinding.NestedBaseBindingImpl;
import app.databinding.NestedListBaseBindingImpl;
import app.databinding.NestedScrollBindingImpl;
import app.databinding.ProgressPanelBindingImpl;
import app.databinding.RecyclerPanelBindingImpl;
import app.databinding.ScrollContentBaseBindingImpl;
import app.databinding.TwoLabelBindingImpl;
import app.databinding.ViewSoftwareUpdateDoneBindingImpl;

/**
 * Keeps no instance fields, so every instance gives the same answers from the shared static
 * tables. Five methods override DataBinderMapper. The two getDataBinder overloads and getLayoutId
 * all work in R.layout resource ids, and that shared key is what links the lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indices run densely from 1 to 102, and 0 is kept free because it is the lookup's
     * answer for an unknown layout. A new layout needs a fresh number here, a put in the static
     * block, a case in getDataBinder and its tags in InnerLayoutIdLookup. Reusing a number would
     * send two layouts to the same case, and the tag check would then reject one of them.
     */
    private static final int LAYOUT_ACTIONBASE = 1;

    /**
     * Like every index here, this is a compile-time constant initialised from a literal, which is
     * what allows it as a case label in getDataBinder; computing any of these at run time would
     * stop that switch from compiling.
     */
    private static final int LAYOUT_ACTIONCARD = 2;

    private static final int LAYOUT_ACTIVITYADVANCEDLINKINFO = 3;

    /**
     * Index 4 builds WebViewBinding, a class whose name has no link to its layout's name; the case
     * label, not the class name, ties a layout to its binding, so trace a layout by its constant.
     */
    private static final int LAYOUT_ACTIVITYLGLOGIN = 4;

    private static final int LAYOUT_ACTIVITYNORMAL = 5;

    /**
     * Index 6 builds PlayerControlsBinding and index 35 builds PlayerControlsFullBinding; the
     * similar class names belong to two separate layouts with unrelated indices.
     */
    private static final int LAYOUT_ACTIVITYSETUP = 6;

    private static final int LAYOUT_BUTTONTEXTBASE = 7;

    private static final int LAYOUT_CALIBRATION = 8;

    private static final int LAYOUT_DETAILPANEL = 9;

    private static final int LAYOUT_DEVICEINFOFRAGMENT = 10;

    /**
     * Index 11 is the first of 22 layouts that have both a default and a landscape tag; its case
     * tests both and builds a different class for each.
     */
    private static final int LAYOUT_DIALOGBOTTOMSHEET = 11;

    private static final int LAYOUT_DIALOGCOMMONEDITTEXTCONTENT = 12;

    private static final int LAYOUT_DIALOGCOMMONTITLE = 13;

    /**
     * Index 14 has two variants, and its case tests the landscape tag first; order inside a case
     * changes no result, because the two literals differ and a tag can equal at most one of them.
     */
    private static final int LAYOUT_DIALOGFIRMWAREVERSIONINFO = 14;

    private static final int LAYOUT_DIALOGFMSIGNALSETTING = 15;

    private static final int LAYOUT_DIALOGLOADING = 16;

    private static final int LAYOUT_DIALOGMANUALDOWNLOAD = 17;

    /**
     * Index 18 is the one layout of the 102 whose only registered tag is a landscape one;
     * InnerLayoutIdLookup holds no default-folder key for it.
     */
    private static final int LAYOUT_DIALOGPASSWORDINPUT = 18;

    private static final int LAYOUT_DIALOGSOFTWAREUPDATENOTIFICATION = 19;

    /**
     * Index 20, like 14, has two variants, each with its own binding class.
     */
    private static final int LAYOUT_DIALOGSOUNDCHECKINIT = 20;

    private static final int LAYOUT_DIALOGTONECONTROL = 21;

    private static final int LAYOUT_DIALOGUPDATE = 22;

    private static final int LAYOUT_DUALBUTTONBASE = 23;

    private static final int LAYOUT_EDITFORM = 24;

    private static final int LAYOUT_FASTSCROLL = 25;

    private static final int LAYOUT_FASTSCROLLBASE = 26;

    private static final int LAYOUT_FRAGMENTAIROOMCALIBRATIONERROR = 27;

    /**
     * Index 28 sits between two single-variant layouts at 27 and 29, and only 28 gets a landscape
     * branch, so neighbouring indices say nothing about how many variants a layout has.
     */
    private static final int LAYOUT_FRAGMENTAIROOMCALIBRATIONONGOING = 28;

    private static final int LAYOUT_FRAGMENTAIROOMCALIBRATIONREADY = 29;

    private static final int LAYOUT_FRAGMENTAMAZONALEXALOGIN = 30;

    private static final int LAYOUT_FRAGMENTAMAZONALEXALOGOUT = 31;

    private static final int LAYOUT_FRAGMENTBLUETOOTHEXCEPTION = 32;

    private static final int LAYOUT_FRAGMENTCDNNOTICES = 33;

    private static final int LAYOUT_FRAGMENTCOMMONLIST = 34;

    private static final int LAYOUT_FRAGMENTCONNECTIONSTATUS = 35;

    private static final int LAYOUT_FRAGMENTFIRMWAREUPDATE = 36;

    private static final int LAYOUT_FRAGMENTFIRMWAREUPDATERESULT = 37;

    /**
     * Index 38 is a single-variant layout; its case accepts one tag and builds HomeScreenBinding.
     */
    private static final int LAYOUT_FRAGMENTHOME = 38;

    private static final int LAYOUT_FRAGMENTLOCATIONEXCEPTION = 39;

    private static final int LAYOUT_FRAGMENTMANUALDOWNLOADREGIONSELECT = 40;

    private static final int LAYOUT_FRAGMENTPASSWORDINPUT = 41;

    private static final int LAYOUT_FRAGMENTPERMISSION = 42;

    private static final int LAYOUT_FRAGMENTPLAYER = 43;

    private static final int LAYOUT_FRAGMENTRADIO = 44;

    private static final int LAYOUT_FRAGMENTSETTINGMAIN = 45;

    /**
     * Index 46 has two variants, and its case tests the default tag before the landscape one.
     */
    private static final int LAYOUT_FRAGMENTSETUPADDSOUNDBARBYGOOGLEHOME = 46;

    private static final int LAYOUT_FRAGMENTSETUPBLUETOOTHCONNECTPAGE1 = 47;

    private static final int LAYOUT_FRAGMENTSETUPBLUETOOTHCONNECTSCAN = 48;

    private static final int LAYOUT_FRAGMENTSETUPCHECKSOUNDBAR = 49;

    private static final int LAYOUT_FRAGMENTSETUPCONNECTCOMPLETE = 50;

    private static final int LAYOUT_FRAGMENTSETUPCONNECTFAIL = 51;

    private static final int LAYOUT_FRAGMENTSETUPGOOGLEASSISTANTTOU = 52;

    private static final int LAYOUT_FRAGMENTSETUPGOOGLEASSISTANTTWOTOU = 53;

    private static final int LAYOUT_FRAGMENTSETUPMULTIROOMAPPLINK = 54;

    private static final int LAYOUT_FRAGMENTSETUPSCANDEVICE = 55;

    /**
     * Index 56 has two variants; its case builds ScrollListBinding for the default tag and
     * FragmentSleepTimerLandBinding for the landscape one.
     */
    private static final int LAYOUT_FRAGMENTSLEEPTIMER = 56;

    private static final int LAYOUT_FRAGMENTSOFTWAREVERSIONINFOFORUPDATE = 57;

    private static final int LAYOUT_FRAGMENTSOUNDCHECKFORQP5 = 58;

    private static final int LAYOUT_FRAGMENTSOUNDCHECKUNITBYUNIT = 59;

    private static final int LAYOUT_FRAGMENTSPLASH = 60;

    private static final int LAYOUT_FRAGMENTSPOTIFYCONNECT = 61;

    private static final int LAYOUT_FRAGMENTUPMIXERDESCRIPTION = 62;

    private static final int LAYOUT_FRAGMENTWIFI2STEPAPPLYING = 63;

    private static final int LAYOUT_FRAGMENTWIFIEXCEPTION = 64;

    /**
     * This constant's name does not match the resource it stands for. The put in the static block
     * and the case in getDataBinder both pair index 65 with fragment_brarolin_connection_guide,
     * and those pairings decide which binding is built.
     */
    private static final int LAYOUT_FRAGMENTWOOFERCONNECTIONGUIDE = 65;

    private static final int LAYOUT_ITEMCOMMONRADIOBUTTON = 66;

    private static final int LAYOUT_ITEMDNSSDSELECT = 67;

    private static final int LAYOUT_ITEMFILE = 68;

    private static final int LAYOUT_ITEMFOLDER = 69;

    private static final int LAYOUT_ITEMFUNCTIONSELECT = 70;

    private static final int LAYOUT_ITEMGRIDBUTTON = 71;

    /**
     * Indices 72 to 77 are six consecutive single-variant layouts; none of their cases has a
     * landscape branch.
     */
    private static final int LAYOUT_ITEMHOMEADDITIONALICON = 72;

    private static final int LAYOUT_ITEMHOMEADDITIONALNOTICE = 73;

    private static final int LAYOUT_ITEMHOMEADDITIONALPLAYER = 74;

    private static final int LAYOUT_ITEMHOMEADDITIONALPROMOTION = 75;

    private static final int LAYOUT_ITEMHOMEADDITIONALSWITCH = 76;

    private static final int LAYOUT_ITEMHOMEADDITIONALTEXTCONTENT = 77;

    /**
     * Index 78 is built by ItemRadioPresetBinding, a class named after its layout, unlike many
     * others in getDataBinder.
     */
    private static final int LAYOUT_ITEMRADIOPRESET = 78;

    private static final int LAYOUT_ITEMSCANDEVICE = 79;

    private static final int LAYOUT_ITEMSETTINGCHECKBOXBUTTON = 80;

    private static final int LAYOUT_ITEMSETTINGHEADER = 81;

    private static final int LAYOUT_ITEMSETTINGICON = 82;

    private static final int LAYOUT_ITEMSETTINGNORMAL = 83;

    private static final int LAYOUT_ITEMSETTINGRADIOBUTTON = 84;

    private static final int LAYOUT_ITEMSETTINGRADIOBUTTONSTATES = 85;

    private static final int LAYOUT_ITEMSETTINGSEEKBAR = 86;

    private static final int LAYOUT_ITEMSETTINGSWITCH = 87;

    private static final int LAYOUT_ITEMSOFTWARECHANGES = 88;

    private static final int LAYOUT_ITEMSOFTWAREINFO = 89;

    private static final int LAYOUT_ITEMSOUNDCHECKINIT = 90;

    private static final int LAYOUT_ITEMSOUNDEFFECT = 91;

    private static final int LAYOUT_ITEMTONECONTROL = 92;

    /**
     * Its name differs from its resource. The static block pairs index 93 with
     * R.layout.layout_home_brarolin, and its case checks the tag layout/layout_home_brarolin_0;
     * the code's pairing counts, not this name.
     */
    private static final int LAYOUT_LAYOUTHOMEWOOFER = 93;

    /**
     * Index 94 follows the same pattern, paired with R.layout.layout_home_brarolin_for_qp5 and the
     * tag layout/layout_home_brarolin_for_qp5_0.
     */
    private static final int LAYOUT_LAYOUTHOMEWOOFERFORQP5 = 94;

    /**
     * Indices 95 to 102 are all single-variant layouts whose bindings carry the layout's name with
     * an Impl suffix, such as NestedBaseBindingImpl for 95.
     */
    private static final int LAYOUT_NESTEDBASE = 95;

    private static final int LAYOUT_NESTEDLISTBASE = 96;

    private static final int LAYOUT_NESTEDSCROLL = 97;

    private static final int LAYOUT_PROGRESSPANEL = 98;

    private static final int LAYOUT_RECYCLERPANEL = 99;

    private static final int LAYOUT_SCROLLCONTENTBASE = 100;

    private static final int LAYOUT_TWOLABEL = 101;

    /**
     * 102 is the highest index and matches the capacity given to INTERNAL_LAYOUT_ID_LOOKUP; an
     * index 103 would still be stored correctly, since SparseIntArray grows by copying its arrays.
     */
    private static final int LAYOUT_VIEWSOFTWAREUPDATEDONE = 102;

    /**
     * The initial capacity of 102 equals the number of puts below, so filling the array needs no
     * growth. Keys are R.layout resource ids and values are the local indices above. Each layout
     * appears once, however many folder variants it has, because variants share one resource id.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(102);

    static {
        // Static initialisers run in textual order, so the array declared above exists when these
        // puts run, once, while the class initialises. SparseIntArray keeps its keys sorted and
        // finds them by binary search, so the order of these puts has no effect on lookups.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_base, LAYOUT_ACTIONBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_card, LAYOUT_ACTIONCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_advanced_link_info, LAYOUT_ACTIVITYADVANCEDLINKINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lg_login, LAYOUT_ACTIVITYLGLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_normal, LAYOUT_ACTIVITYNORMAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setup, LAYOUT_ACTIVITYSETUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_text_base, LAYOUT_BUTTONTEXTBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calibration, LAYOUT_CALIBRATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_panel, LAYOUT_DETAILPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_info_fragment, LAYOUT_DEVICEINFOFRAGMENT);
        // Example: getLayoutId maps both layout/dialog_bottom_sheet_0 and
        // layout-land/dialog_bottom_sheet_0 to R.layout.dialog_bottom_sheet, and this entry turns
        // that id into 11. The tag then selects DialogBottomSheetBinding or
        // DialogBottomSheetLandBinding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_sheet, LAYOUT_DIALOGBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_edittext_content, LAYOUT_DIALOGCOMMONEDITTEXTCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_title, LAYOUT_DIALOGCOMMONTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_firmware_version_info, LAYOUT_DIALOGFIRMWAREVERSIONINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fm_signal_setting, LAYOUT_DIALOGFMSIGNALSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_manual_download, LAYOUT_DIALOGMANUALDOWNLOAD);
        // Registered like any other layout, so R.layout.dialog_password_input always passes the
        // lookup; rejecting a wrongly tagged view is left to the tag test in case 18.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_password_input, LAYOUT_DIALOGPASSWORDINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_software_update_notification, LAYOUT_DIALOGSOFTWAREUPDATENOTIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sound_check_init, LAYOUT_DIALOGSOUNDCHECKINIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tone_control, LAYOUT_DIALOGTONECONTROL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dual_button_base, LAYOUT_DUALBUTTONBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_form, LAYOUT_EDITFORM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fast_scroll, LAYOUT_FASTSCROLL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fast_scroll_base, LAYOUT_FASTSCROLLBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_room_calibration_error, LAYOUT_FRAGMENTAIROOMCALIBRATIONERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_room_calibration_ongoing, LAYOUT_FRAGMENTAIROOMCALIBRATIONONGOING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_room_calibration_ready, LAYOUT_FRAGMENTAIROOMCALIBRATIONREADY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_amazon_alexa_login, LAYOUT_FRAGMENTAMAZONALEXALOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_amazon_alexa_logout, LAYOUT_FRAGMENTAMAZONALEXALOGOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bluetooth_exception, LAYOUT_FRAGMENTBLUETOOTHEXCEPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cdn_notices, LAYOUT_FRAGMENTCDNNOTICES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_list, LAYOUT_FRAGMENTCOMMONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connection_status, LAYOUT_FRAGMENTCONNECTIONSTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_firmware_update, LAYOUT_FRAGMENTFIRMWAREUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_firmware_update_result, LAYOUT_FRAGMENTFIRMWAREUPDATERESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_exception, LAYOUT_FRAGMENTLOCATIONEXCEPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_download_region_select, LAYOUT_FRAGMENTMANUALDOWNLOADREGIONSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_input, LAYOUT_FRAGMENTPASSWORDINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permission, LAYOUT_FRAGMENTPERMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radio, LAYOUT_FRAGMENTRADIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_main, LAYOUT_FRAGMENTSETTINGMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_add_soundbar_by_googlehome, LAYOUT_FRAGMENTSETUPADDSOUNDBARBYGOOGLEHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_bluetooth_connect_page_1, LAYOUT_FRAGMENTSETUPBLUETOOTHCONNECTPAGE1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_bluetooth_connect_scan, LAYOUT_FRAGMENTSETUPBLUETOOTHCONNECTSCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_check_soundbar, LAYOUT_FRAGMENTSETUPCHECKSOUNDBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_connect_complete, LAYOUT_FRAGMENTSETUPCONNECTCOMPLETE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_connect_fail, LAYOUT_FRAGMENTSETUPCONNECTFAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_google_assistant_tou, LAYOUT_FRAGMENTSETUPGOOGLEASSISTANTTOU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_google_assistant_two_tou, LAYOUT_FRAGMENTSETUPGOOGLEASSISTANTTWOTOU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_multiroom_app_link, LAYOUT_FRAGMENTSETUPMULTIROOMAPPLINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setup_scan_device, LAYOUT_FRAGMENTSETUPSCANDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sleep_timer, LAYOUT_FRAGMENTSLEEPTIMER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_software_version_info_for_update, LAYOUT_FRAGMENTSOFTWAREVERSIONINFOFORUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sound_check_for_qp5, LAYOUT_FRAGMENTSOUNDCHECKFORQP5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sound_check_unit_by_unit, LAYOUT_FRAGMENTSOUNDCHECKUNITBYUNIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spotify_connect, LAYOUT_FRAGMENTSPOTIFYCONNECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_up_mixer_description, LAYOUT_FRAGMENTUPMIXERDESCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wifi_2_step_applying, LAYOUT_FRAGMENTWIFI2STEPAPPLYING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wifi_exception, LAYOUT_FRAGMENTWIFIEXCEPTION);
        // Key and value names differ here; this entry alone is what sends
        // R.layout.fragment_brarolin_connection_guide to index 65.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brarolin_connection_guide, LAYOUT_FRAGMENTWOOFERCONNECTIONGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_radio_button, LAYOUT_ITEMCOMMONRADIOBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dnssd_select, LAYOUT_ITEMDNSSDSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file, LAYOUT_ITEMFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_folder, LAYOUT_ITEMFOLDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_function_select, LAYOUT_ITEMFUNCTIONSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_button, LAYOUT_ITEMGRIDBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_additional_icon, LAYOUT_ITEMHOMEADDITIONALICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_additional_notice, LAYOUT_ITEMHOMEADDITIONALNOTICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_additional_player, LAYOUT_ITEMHOMEADDITIONALPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_additional_promotion, LAYOUT_ITEMHOMEADDITIONALPROMOTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_additional_switch, LAYOUT_ITEMHOMEADDITIONALSWITCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_additional_text_content, LAYOUT_ITEMHOMEADDITIONALTEXTCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_radio_preset, LAYOUT_ITEMRADIOPRESET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scan_device, LAYOUT_ITEMSCANDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_check_box_button, LAYOUT_ITEMSETTINGCHECKBOXBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_header, LAYOUT_ITEMSETTINGHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_icon, LAYOUT_ITEMSETTINGICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_normal, LAYOUT_ITEMSETTINGNORMAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_radio_button, LAYOUT_ITEMSETTINGRADIOBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_radio_button_states, LAYOUT_ITEMSETTINGRADIOBUTTONSTATES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_seekbar, LAYOUT_ITEMSETTINGSEEKBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_switch, LAYOUT_ITEMSETTINGSWITCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_software_changes, LAYOUT_ITEMSOFTWARECHANGES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_software_info, LAYOUT_ITEMSOFTWAREINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sound_check_init, LAYOUT_ITEMSOUNDCHECKINIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sound_effect, LAYOUT_ITEMSOUNDEFFECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tone_control, LAYOUT_ITEMTONECONTROL);
        // Same mismatch of names as index 65: this entry sends R.layout.layout_home_brarolin to
        // 93.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_brarolin, LAYOUT_LAYOUTHOMEWOOFER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_brarolin_for_qp5, LAYOUT_LAYOUTHOMEWOOFERFORQP5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nested_base, LAYOUT_NESTEDBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nested_list_base, LAYOUT_NESTEDLISTBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nested_scroll, LAYOUT_NESTEDSCROLL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_panel, LAYOUT_PROGRESSPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_panel, LAYOUT_RECYCLERPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scroll_content_base, LAYOUT_SCROLLCONTENTBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.two_label, LAYOUT_TWOLABEL);
        // Last of the 102 puts. A layout missing from this block gets 0 from get, so getDataBinder
        // returns null for it even when getLayoutId knows its tag and a case exists for its index.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_software_update_done, LAYOUT_VIEWSOFTWAREUPDATEDONE);
    }

    /**
     * Builds the binding for a single inflated root view. It returns null when layoutId is not one
     * of the 102 layouts here. It throws when the layout is known but the tag is null or names no
     * variant listed in its case. A binding class is constructed with the given component and view
     * only after its tag has matched.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Translates the resource id into the dense 1..102 index that the case labels below use.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // SparseIntArray.get answers 0 for a missing key and no index is 0, so this test splits
        // known layouts from all others. An unknown id skips the tag read entirely and reaches the
        // final return null.
        if(localizedLayoutId > 0) {
            // The root's tag is what tells the folder variants of one layout apart, since they all
            // share the layout id passed in.
            final Object tag = view.getTag();
            if(tag == null) {
                // Thrown before the switch, so an untagged root fails the same way for all 102
                // layouts. It raises a plain RuntimeException, not the IllegalArgumentException
                // that a wrong tag gets.
                throw new RuntimeException("view must have a tag");
            }
            // Every value the table holds, 1 to 102, has a case, and each case ends in a return or
            // a throw. For these values control never falls out of the switch, so a default branch
            // would never run.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIONBASE: {
                    // The literal is the receiver of equals, so a tag that is not a String
                    // compares false and reaches the throw below instead of raising a
                    // ClassCastException. The match covers the whole string, including the
                    // trailing _0.
                    if ("layout/action_base_0".equals(tag)) {
                        // Construction waits until the tag has matched and receives the component
                        // and view exactly as passed in; the same pattern holds in every case
                        // below.
                        return new ActionBaseBindingImpl(component, view);
                    }
                    // Example: layoutId R.layout.action_base with tag layout/action_card_0 maps to
                    // 1 and lands here, because the tag must agree with the layout id, not merely
                    // be some known tag. Concatenation puts the tag's toString into the message.
                    throw new IllegalArgumentException("The tag for action_base is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIONCARD: {
                    if ("layout/action_card_0".equals(tag)) {
                        return new ActionCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for action_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADVANCEDLINKINFO: {
                    if ("layout/activity_advanced_link_info_0".equals(tag)) {
                        return new ActivityAdvancedLinkInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_advanced_link_info is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLGLOGIN: {
                    if ("layout/activity_lg_login_0".equals(tag)) {
                        return new WebViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lg_login is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNORMAL: {
                    if ("layout/activity_normal_0".equals(tag)) {
                        return new ActivityNormalBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_normal is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETUP: {
                    if ("layout/activity_setup_0".equals(tag)) {
                        return new PlayerControlsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setup is invalid. Received: " + tag);
                }
                case  LAYOUT_BUTTONTEXTBASE: {
                    if ("layout/button_text_base_0".equals(tag)) {
                        return new ButtonTextBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for button_text_base is invalid. Received: " + tag);
                }
                case  LAYOUT_CALIBRATION: {
                    if ("layout/calibration_0".equals(tag)) {
                        return new CalibrationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calibration is invalid. Received: " + tag);
                }
                case  LAYOUT_DETAILPANEL: {
                    if ("layout/detail_panel_0".equals(tag)) {
                        return new DetailPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for detail_panel is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVICEINFOFRAGMENT: {
                    if ("layout/device_info_fragment_0".equals(tag)) {
                        return new DeviceInfoFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for device_info_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGBOTTOMSHEET: {
                    if ("layout/dialog_bottom_sheet_0".equals(tag)) {
                        // If the default-folder test fails, control goes on to the landscape test
                        // rather than throwing; only a tag that equals neither literal reaches the
                        // throw.
                        return new DialogBottomSheetBinding(component, view);
                    }
                    if ("layout-land/dialog_bottom_sheet_0".equals(tag)) {
                        return new DialogBottomSheetLandBinding(component, view);
                    }
                    // Reached for any other tag, including the correctly shaped tag of a different
                    // layout.
                    throw new IllegalArgumentException("The tag for dialog_bottom_sheet is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGCOMMONEDITTEXTCONTENT: {
                    if ("layout/dialog_common_edittext_content_0".equals(tag)) {
                        return new EditorPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_common_edittext_content is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGCOMMONTITLE: {
                    if ("layout/dialog_common_title_0".equals(tag)) {
                        return new DialogCommonTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_common_title is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGFIRMWAREVERSIONINFO: {
                    // The landscape test comes first here, the reverse of case 11; swapping the
                    // two blocks would change no result, because at most one literal can equal the
                    // tag.
                    if ("layout-land/dialog_firmware_version_info_0".equals(tag)) {
                        return new ListScreenBindingImpl(component, view);
                    }
                    if ("layout/dialog_firmware_version_info_0".equals(tag)) {
                        // One layout id gets two class names: ListScreenBindingImpl above for
                        // landscape and RecyclerListBinding here for the default folder. The
                        // declared return type is ViewDataBinding either way.
                        return new RecyclerListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_firmware_version_info is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGFMSIGNALSETTING: {
                    if ("layout/dialog_fm_signal_setting_0".equals(tag)) {
                        return new RadioOptionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_fm_signal_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGLOADING: {
                    if ("layout/dialog_loading_0".equals(tag)) {
                        // Single-variant case: only layout/dialog_loading_0 is accepted, and a
                        // landscape-style tag for this layout would reach the throw below.
                        return new LoadingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGMANUALDOWNLOAD: {
                    if ("layout/dialog_manual_download_0".equals(tag)) {
                        return new ProgressPanelBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_manual_download is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGPASSWORDINPUT: {
                    // Only the landscape variant of this dialog has a binding class.
                    if ("layout-land/dialog_password_input_0".equals(tag)) {
                        // Example: tag layout-land/dialog_password_input_0 with
                        // R.layout.dialog_password_input gives index 18 and a
                        // SettingsFragmentBinding, while layout/dialog_password_input_0 reaches
                        // the throw below.
                        return new SettingsFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_password_input is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSOFTWAREUPDATENOTIFICATION: {
                    if ("layout/dialog_software_update_notification_0".equals(tag)) {
                        return new SettingsPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_software_update_notification is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSOUNDCHECKINIT: {
                    if ("layout-land/dialog_sound_check_init_0".equals(tag)) {
                        // The landscape class here is named after its layout,
                        // DialogSoundCheckInitLandBinding, while the default-folder branch builds
                        // RelativeListBinding.
                        return new DialogSoundCheckInitLandBinding(component, view);
                    }
                    if ("layout/dialog_sound_check_init_0".equals(tag)) {
                        return new RelativeListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_sound_check_init is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGTONECONTROL: {
                    if ("layout/dialog_tone_control_0".equals(tag)) {
                        // RelativeListBinding2 serves index 21 while RelativeListBinding serves
                        // index 20; the numeric suffixes on class names here do not correspond to
                        // indices or folders.
                        return new RelativeListBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_tone_control is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGUPDATE: {
                    if ("layout/dialog_update_0".equals(tag)) {
                        return new ThumbnailRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
                }
                case  LAYOUT_DUALBUTTONBASE: {
                    if ("layout/dual_button_base_0".equals(tag)) {
                        return new DualButtonBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dual_button_base is invalid. Received: " + tag);
                }
                case  LAYOUT_EDITFORM: {
                    if ("layout/edit_form_0".equals(tag)) {
                        return new EditFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for edit_form is invalid. Received: " + tag);
                }
                case  LAYOUT_FASTSCROLL: {
                    if ("layout/fast_scroll_0".equals(tag)) {
                        return new FastScrollBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fast_scroll is invalid. Received: " + tag);
                }
                case  LAYOUT_FASTSCROLLBASE: {
                    if ("layout/fast_scroll_base_0".equals(tag)) {
                        return new FastScrollBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fast_scroll_base is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAIROOMCALIBRATIONERROR: {
                    if ("layout/fragment_ai_room_calibration_error_0".equals(tag)) {
                        return new MediaCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ai_room_calibration_error is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAIROOMCALIBRATIONONGOING: {
                    if ("layout-land/fragment_ai_room_calibration_ongoing_0".equals(tag)) {
                        // The landscape tag for index 28 builds ScrollFormBinding, the default tag
                        // below builds ProgressPanelBinding, and index 98 builds yet another
                        // class, ProgressPanelBindingImpl.
                        return new ScrollFormBinding(component, view);
                    }
                    if ("layout/fragment_ai_room_calibration_ongoing_0".equals(tag)) {
                        return new ProgressPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ai_room_calibration_ongoing is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAIROOMCALIBRATIONREADY: {
                    if ("layout/fragment_ai_room_calibration_ready_0".equals(tag)) {
                        return new SimpleActionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ai_room_calibration_ready is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAMAZONALEXALOGIN: {
                    if ("layout-land/fragment_amazon_alexa_login_0".equals(tag)) {
                        // Index 30 tests the landscape tag first, building ScrollPanelBinding3,
                        // then the default tag, building SimpleCardBinding.
                        return new ScrollPanelBinding3(component, view);
                    }
                    if ("layout/fragment_amazon_alexa_login_0".equals(tag)) {
                        return new SimpleCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_amazon_alexa_login is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAMAZONALEXALOGOUT: {
                    if ("layout-land/fragment_amazon_alexa_logout_0".equals(tag)) {
                        return new ScrollItemBinding(component, view);
                    }
                    if ("layout/fragment_amazon_alexa_logout_0".equals(tag)) {
                        // For index 31 the default-folder tag builds ItemRowBinding and the
                        // landscape one ScrollItemBinding; both share this case because both tags
                        // map to one layout id.
                        return new ItemRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_amazon_alexa_logout is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBLUETOOTHEXCEPTION: {
                    if ("layout/fragment_bluetooth_exception_0".equals(tag)) {
                        return new ButtonPanelBinding(component, view);
                    }
                    if ("layout-land/fragment_bluetooth_exception_0".equals(tag)) {
                        // Index 32 tests the default tag first; the landscape variant builds
                        // ActionPanelBinding.
                        return new ActionPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bluetooth_exception is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCDNNOTICES: {
                    if ("layout/fragment_cdn_notices_0".equals(tag)) {
                        // Index 33 builds FragmentCdnNoticesBindingImpl; the single-variant cases
                        // from here through index 38 each accept only a layout/ tag.
                        return new FragmentCdnNoticesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cdn_notices is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOMMONLIST: {
                    if ("layout/fragment_common_list_0".equals(tag)) {
                        // ListScreenBinding3 here, ListScreenBinding4 for index 48 and
                        // ListScreenBindingImpl for index 14 are three different classes for three
                        // different layouts.
                        return new ListScreenBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_common_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCONNECTIONSTATUS: {
                    if ("layout/fragment_connection_status_0".equals(tag)) {
                        return new PlayerControlsFullBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_connection_status is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFIRMWAREUPDATE: {
                    if ("layout/fragment_firmware_update_0".equals(tag)) {
                        // Single variant: index 36 builds CircleProgressBinding.
                        return new CircleProgressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_firmware_update is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFIRMWAREUPDATERESULT: {
                    if ("layout/fragment_firmware_update_result_0".equals(tag)) {
                        return new GridPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_firmware_update_result is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new HomeScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOCATIONEXCEPTION: {
                    if ("layout-land/fragment_location_exception_0".equals(tag)) {
                        return new FragmentLocationExceptionLandBinding(component, view);
                    }
                    if ("layout/fragment_location_exception_0".equals(tag)) {
                        return new ToolbarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_location_exception is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMANUALDOWNLOADREGIONSELECT: {
                    if ("layout/fragment_manual_download_region_select_0".equals(tag)) {
                        // Whether a class name ends in Impl makes no difference here: every case
                        // calls its constructor with the same two arguments, component and view.
                        return new RecyclerTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_manual_download_region_select is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPASSWORDINPUT: {
                    if ("layout/fragment_password_input_0".equals(tag)) {
                        return new EditFormBinding2(component, view);
                    }
                    if ("layout-land/fragment_password_input_0".equals(tag)) {
                        // For index 41 the default tag builds EditFormBinding2 and the landscape
                        // tag ExtendedEditFormBinding, while index 24 builds a separate
                        // EditFormBindingImpl.
                        return new ExtendedEditFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_password_input is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPERMISSION: {
                    if ("layout/fragment_permission_0".equals(tag)) {
                        return new ButtonPairPanelBinding(component, view);
                    }
                    if ("layout-land/fragment_permission_0".equals(tag)) {
                        return new ButtonPairCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_permission is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPLAYER: {
                    // Example: R.layout.fragment_player gives index 43. The tag
                    // layout-land/fragment_player_0 matches here and yields
                    // SoundbarSettingsScrollBinding, while layout/fragment_player_0 fails this
                    // test and matches the next, yielding SoundbarSettingsBinding.
                    if ("layout-land/fragment_player_0".equals(tag)) {
                        return new SoundbarSettingsScrollBinding(component, view);
                    }
                    if ("layout/fragment_player_0".equals(tag)) {
                        return new SoundbarSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTRADIO: {
                    if ("layout/fragment_radio_0".equals(tag)) {
                        return new ListPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_radio is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETTINGMAIN: {
                    if ("layout/fragment_setting_main_0".equals(tag)) {
                        return new ListPanelBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setting_main is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETUPADDSOUNDBARBYGOOGLEHOME: {
                    if ("layout/fragment_setup_add_soundbar_by_googlehome_0".equals(tag)) {
                        return new SettingsPanelBinding2(component, view);
                    }
                    if ("layout-land/fragment_setup_add_soundbar_by_googlehome_0".equals(tag)) {
                        // The landscape variant of index 46 builds ScrollSettingsBinding; its
                        // default variant above builds SettingsPanelBinding2.
                        return new ScrollSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setup_add_soundbar_by_googlehome is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETUPBLUETOOTHCONNECTPAGE1: {
                    if ("layout-land/fragment_setup_bluetooth_connect_page_1_0".equals(tag)) {
                        return new ButtonScrollBinding2(component, view);
                    }
                    if ("layout/fragment_setup_bluetooth_connect_page_1_0".equals(tag)) {
                        // Index 47 checks the landscape tag first, so a default-folder tag fails
                        // one comparison before it matches here.
                        return new ButtonPanelBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setup_bluetooth_connect_page_1 is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETUPBLUETOOTHCONNECTSCAN: {
                    if ("layout/fragment_setup_bluetooth_connect_scan_0".equals(tag)) {
                        return new ListLoadingBinding(component, view);
                    }
                    if ("layout-land/fragment_setup_bluetooth_connect_scan_0".equals(tag)) {
                        // The landscape branch of index 48, tested second, builds
                        // ListScreenBinding4.
                        return new ListScreenBinding4(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setup_bluetooth_connect_scan is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETUPCHECKSOUNDBAR: {
                    if ("layout/fragment_setup_check_soundbar_0".equals(tag)) {
                        return new ProfileBinding(component, view);
                    }
                    if ("layout-land/fragment_setup_check_soundbar_0".equals(tag)) {
                        return new ScrollPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setup_check_soundbar is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETUPCONNECTCOMPLETE: {
                    if ("layout-land/fragment_setup_connect_complete_0".equals(tag)) {
                        return new FragmentSetupConnectCompleteLandBinding(component, view);
                    }
                    if ("layout/fragment_setup_connect_complete_0".equals(tag)) {
                        // Index 50 builds two classes named after the layout,
                        // FragmentSetupConnectCompleteLandBinding above for landscape and
                        // FragmentSetupConnectCompleteBinding here.
                        return new FragmentSetupConnectCompleteBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setup_connect_complete is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETUPCONNECTFAIL: {
                    if ("layout-land/fragment_setup_connect_fail_0".equals(tag)) {
                        return new SettingsRowBinding(component, view);
                    }
                    if ("layout/fragment_setup_connect_fail_0".equals(tag)) {
                        // Index 51 builds SettingsRowBinding for landscape and SettingsListBinding
                        // for the default folder; index 59 uses the separate SettingsListBinding2.
                        return new SettingsListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setup_connect_fail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETUPGOOGLEASSISTANTTOU: {
                    if ("layout/fragment_setup_google_assistant_tou_0".equals(tag)) {
                        return new CompactItemBinding(component, view);
                    }
                    if ("layout-land/fragment_setup_google_assistant_tou_0".equals(tag)) {
                        // Index 52 tests the default tag first; its landscape variant builds
                        // HeaderFormBindingImpl.
                        return new HeaderFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setup_google_assistant_tou is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETUPGOOGLEASSISTANTTWOTOU: {
                    if ("layout/fragment_setup_google_assistant_two_tou_0".equals(tag)) {
                        return new CheckOptionBinding(component, view);
                    }
                    if ("layout-land/fragment_setup_google_assistant_two_tou_0".equals(tag)) {
                        // Index 53 likewise tests the default tag first, then the landscape tag,
                        // which builds SettingsFormBinding.
                        return new SettingsFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setup_google_assistant_two_tou is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETUPMULTIROOMAPPLINK: {
                    if ("layout-land/fragment_setup_multiroom_app_link_0".equals(tag)) {
                        return new ScrollPanelBinding2(component, view);
                    }
                    if ("layout/fragment_setup_multiroom_app_link_0".equals(tag)) {
                        // Index 54 builds ScrollPanelBinding2 for landscape and ButtonRowBinding
                        // for the default folder.
                        return new ButtonRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setup_multiroom_app_link is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETUPSCANDEVICE: {
                    if ("layout/fragment_setup_scan_device_0".equals(tag)) {
                        return new StatusBarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setup_scan_device is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSLEEPTIMER: {
                    if ("layout/fragment_sleep_timer_0".equals(tag)) {
                        return new ScrollListBinding(component, view);
                    }
                    if ("layout-land/fragment_sleep_timer_0".equals(tag)) {
                        // The landscape test of index 56 comes second, so a landscape tag fails
                        // the default comparison first.
                        return new FragmentSleepTimerLandBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sleep_timer is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSOFTWAREVERSIONINFOFORUPDATE: {
                    if ("layout/fragment_software_version_info_for_update_0".equals(tag)) {
                        return new ButtonListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_software_version_info_for_update is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSOUNDCHECKFORQP5: {
                    if ("layout/fragment_sound_check_for_qp5_0".equals(tag)) {
                        return new ToolPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sound_check_for_qp5 is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSOUNDCHECKUNITBYUNIT: {
                    if ("layout/fragment_sound_check_unit_by_unit_0".equals(tag)) {
                        return new SettingsListBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sound_check_unit_by_unit is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSPLASH: {
                    if ("layout/fragment_splash_0".equals(tag)) {
                        // Index 60 accepts only layout/fragment_splash_0 and builds
                        // ThumbnailBinding; index 69 builds the separate ThumbnailRowBinding2.
                        return new ThumbnailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSPOTIFYCONNECT: {
                    if ("layout/fragment_spotify_connect_0".equals(tag)) {
                        return new ImageTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_spotify_connect is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTUPMIXERDESCRIPTION: {
                    if ("layout/fragment_up_mixer_description_0".equals(tag)) {
                        return new ScrollListBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_up_mixer_description is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWIFI2STEPAPPLYING: {
                    if ("layout/fragment_wifi_2_step_applying_0".equals(tag)) {
                        return new FragmentWifi2StepApplyingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wifi_2_step_applying is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWIFIEXCEPTION: {
                    if ("layout/fragment_wifi_exception_0".equals(tag)) {
                        return new CardActionBinding(component, view);
                    }
                    if ("layout-land/fragment_wifi_exception_0".equals(tag)) {
                        // Index 64 is the last two-variant case in the switch: the default tag
                        // builds CardActionBinding and the landscape tag ScrollActionBinding.
                        return new ScrollActionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wifi_exception is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWOOFERCONNECTIONGUIDE: {
                    if ("layout/fragment_brarolin_connection_guide_0".equals(tag)) {
                        // The tag and the resource carry the brarolin name while the case constant
                        // does not; the compared string is what the view's tag must match.
                        return new FragmentBrarolinConnectionGuideBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_brarolin_connection_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOMMONRADIOBUTTON: {
                    if ("layout/item_common_radio_button_0".equals(tag)) {
                        return new RadioItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_common_radio_button is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDNSSDSELECT: {
                    if ("layout/item_dnssd_select_0".equals(tag)) {
                        return new RadioTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_dnssd_select is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFILE: {
                    if ("layout/item_file_0".equals(tag)) {
                        return new ItemFileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_file is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFOLDER: {
                    if ("layout/item_folder_0".equals(tag)) {
                        return new ThumbnailRowBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_folder is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFUNCTIONSELECT: {
                    if ("layout/item_function_select_0".equals(tag)) {
                        return new ItemRadioBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_function_select is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMGRIDBUTTON: {
                    if ("layout/item_grid_button_0".equals(tag)) {
                        return new ButtonPanelBinding4(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_grid_button is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOMEADDITIONALICON: {
                    if ("layout/item_home_additional_icon_0".equals(tag)) {
                        return new CardInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_additional_icon is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOMEADDITIONALNOTICE: {
                    if ("layout/item_home_additional_notice_0".equals(tag)) {
                        return new CardPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_additional_notice is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOMEADDITIONALPLAYER: {
                    if ("layout/item_home_additional_player_0".equals(tag)) {
                        return new SoundEffectItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_additional_player is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOMEADDITIONALPROMOTION: {
                    if ("layout/item_home_additional_promotion_0".equals(tag)) {
                        return new CardItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_additional_promotion is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOMEADDITIONALSWITCH: {
                    if ("layout/item_home_additional_switch_0".equals(tag)) {
                        return new CardSwitchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_additional_switch is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHOMEADDITIONALTEXTCONTENT: {
                    if ("layout/item_home_additional_text_content_0".equals(tag)) {
                        return new CardSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_home_additional_text_content is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRADIOPRESET: {
                    if ("layout/item_radio_preset_0".equals(tag)) {
                        return new ItemRadioPresetBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_radio_preset is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSCANDEVICE: {
                    if ("layout/item_scan_device_0".equals(tag)) {
                        return new RadioRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_scan_device is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSETTINGCHECKBOXBUTTON: {
                    if ("layout/item_setting_check_box_button_0".equals(tag)) {
                        return new ItemSettingCheckBoxButtonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_check_box_button is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSETTINGHEADER: {
                    if ("layout/item_setting_header_0".equals(tag)) {
                        // Index 81 builds SingleTextBinding; the item layouts from 66 through 92
                        // each accept one default-folder tag only.
                        return new SingleTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSETTINGICON: {
                    if ("layout/item_setting_icon_0".equals(tag)) {
                        return new CardHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_icon is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSETTINGNORMAL: {
                    if ("layout/item_setting_normal_0".equals(tag)) {
                        return new DetailPanelBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_normal is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSETTINGRADIOBUTTON: {
                    if ("layout/item_setting_radio_button_0".equals(tag)) {
                        return new RadioOptionsBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_radio_button is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSETTINGRADIOBUTTONSTATES: {
                    if ("layout/item_setting_radio_button_states_0".equals(tag)) {
                        return new RadioGroupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_radio_button_states is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSETTINGSEEKBAR: {
                    if ("layout/item_setting_seekbar_0".equals(tag)) {
                        return new SeekBarPanelBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_seekbar is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSETTINGSWITCH: {
                    if ("layout/item_setting_switch_0".equals(tag)) {
                        return new ToggleRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_switch is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSOFTWARECHANGES: {
                    if ("layout/item_software_changes_0".equals(tag)) {
                        return new LabelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_software_changes is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSOFTWAREINFO: {
                    if ("layout/item_software_info_0".equals(tag)) {
                        return new ConstraintCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_software_info is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSOUNDCHECKINIT: {
                    if ("layout/item_sound_check_init_0".equals(tag)) {
                        return new CaptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sound_check_init is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSOUNDEFFECT: {
                    if ("layout/item_sound_effect_0".equals(tag)) {
                        return new ItemSoundEffectBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sound_effect is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTONECONTROL: {
                    if ("layout/item_tone_control_0".equals(tag)) {
                        return new SeekBarPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_tone_control is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTHOMEWOOFER: {
                    if ("layout/layout_home_brarolin_0".equals(tag)) {
                        return new IconListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_home_brarolin is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTHOMEWOOFERFORQP5: {
                    if ("layout/layout_home_brarolin_for_qp5_0".equals(tag)) {
                        // Index 94 builds PanelSplitBindingImpl for the single tag
                        // layout/layout_home_brarolin_for_qp5_0.
                        return new PanelSplitBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_home_brarolin_for_qp5 is invalid. Received: " + tag);
                }
                case  LAYOUT_NESTEDBASE: {
                    if ("layout/nested_base_0".equals(tag)) {
                        return new NestedBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for nested_base is invalid. Received: " + tag);
                }
                case  LAYOUT_NESTEDLISTBASE: {
                    if ("layout/nested_list_base_0".equals(tag)) {
                        return new NestedListBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for nested_list_base is invalid. Received: " + tag);
                }
                case  LAYOUT_NESTEDSCROLL: {
                    if ("layout/nested_scroll_0".equals(tag)) {
                        return new NestedScrollBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for nested_scroll is invalid. Received: " + tag);
                }
                case  LAYOUT_PROGRESSPANEL: {
                    if ("layout/progress_panel_0".equals(tag)) {
                        return new ProgressPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for progress_panel is invalid. Received: " + tag);
                }
                case  LAYOUT_RECYCLERPANEL: {
                    if ("layout/recycler_panel_0".equals(tag)) {
                        return new RecyclerPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for recycler_panel is invalid. Received: " + tag);
                }
                case  LAYOUT_SCROLLCONTENTBASE: {
                    if ("layout/scroll_content_base_0".equals(tag)) {
                        return new ScrollContentBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for scroll_content_base is invalid. Received: " + tag);
                }
                case  LAYOUT_TWOLABEL: {
                    if ("layout/two_label_0".equals(tag)) {
                        return new TwoLabelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for two_label is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSOFTWAREUPDATEDONE: {
                    if ("layout/view_software_update_done_0".equals(tag)) {
                        // Last case: index 102, accepted only with the tag
                        // layout/view_software_update_done_0.
                        return new ViewSoftwareUpdateDoneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_software_update_done is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup returned 0, that is, for a layout id absent from
        // INTERNAL_LAYOUT_ID_LOOKUP. The tag is never read on this path, so even an untagged view
        // of an unknown layout gets null rather than an exception.
        return null;
    }

    /**
     * Overload that takes several root views. It checks its inputs like the single-view method but
     * constructs nothing, so every call either throws or returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // A null or empty array returns null before the lookup, which also keeps views[0] below
        // from being read on an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same translation as the single-view method; a result of 0 skips straight to the final
        // return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read; later views are neither checked nor used, and no
            // variant matching happens.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // Same exception type and message as the single-view method, so the message alone
                // does not show which overload threw.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Example: R.layout.action_base with views[0] tagged layout/action_base_0 passes every
        // check and still gets null here, just as an unknown id does.
        return null;
    }

    /**
     * Resolves a root view's tag to the R.layout id that getDataBinder takes as layoutId, with 0
     * meaning no match.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returning here means a null tag never causes InnerLayoutIdLookup to be initialised.
        // HashMap would accept null as a key and answer null, so the result would be 0 either way.
        if (tag == null) {
            return 0;
        }
        // Exact string match: layout/fragment_player_0 and layout-land/fragment_player_0 both give
        // R.layout.fragment_player, while any other spelling, folder or suffix gives null.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The conditional unboxes only a non-null value, so a missing tag gives 0 without a
        // NullPointerException. That 0 then misses INTERNAL_LAYOUT_ID_LOOKUP, whose keys are
        // resource ids and never 0, and getDataBinder returns null.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Resolves a variable id to its name. Only id 0 is registered, as _all; any other id gives
     * null, which is what SparseArray.get returns for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The first call here initialises InnerBrLookup; later calls only read it.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Builds a new list holding a new mapper on each call, so no instance is shared between calls;
     * the list always has exactly one element.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single add below, so the backing array is never grown.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The fully qualified name is needed because this class has the same simple name; written
        // unqualified, it would name this class itself.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class: its static block runs the first time sKeys is read, which in this document
     * happens only inside convertBrIdToString, and the JVM's class initialisation rules run it
     * once.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 1 fits the single entry below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            // The only registered id; key 0 maps to _all.
            sKeys.put(0, "_all");
        }
    }

    /**
     * Holder for the tag map. It is initialised on the first getLayoutId call with a non-null tag
     * rather than when the outer class loads, so its 124 puts do not run until a tag is looked up.
     */
    private static class InnerLayoutIdLookup {
        /**
         * 124 entries are held here: 101 default-folder tags plus 23 landscape tags. HashMap
         * rounds the requested capacity up to 128 buckets, and with the default load factor of
         * 0.75 it resizes only after 96 entries, so filling it rehashes once. A resize costs
         * time only, not behaviour.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(124);

        static {
            // Every key is a folder name, a slash, the layout name and _0, and every value is an
            // R.layout id, the same kind of key INTERNAL_LAYOUT_ID_LOOKUP uses, which is how the
            // two tables chain. A tag listed here that its case does not test would pass
            // getLayoutId and then throw in getDataBinder.
            sKeys.put("layout/action_base_0", R.layout.action_base);
            sKeys.put("layout/action_card_0", R.layout.action_card);
            sKeys.put("layout/activity_advanced_link_info_0", R.layout.activity_advanced_link_info);
            sKeys.put("layout/activity_lg_login_0", R.layout.activity_lg_login);
            sKeys.put("layout/activity_normal_0", R.layout.activity_normal);
            sKeys.put("layout/activity_setup_0", R.layout.activity_setup);
            sKeys.put("layout/button_text_base_0", R.layout.button_text_base);
            sKeys.put("layout/calibration_0", R.layout.calibration);
            sKeys.put("layout/detail_panel_0", R.layout.detail_panel);
            sKeys.put("layout/device_info_fragment_0", R.layout.device_info_fragment);
            sKeys.put("layout/dialog_bottom_sheet_0", R.layout.dialog_bottom_sheet);
            // Many-to-one: this landscape key shares its value with the key above, and
            // getDataBinder tells the two apart again by comparing the tag itself.
            sKeys.put("layout-land/dialog_bottom_sheet_0", R.layout.dialog_bottom_sheet);
            sKeys.put("layout/dialog_common_edittext_content_0", R.layout.dialog_common_edittext_content);
            sKeys.put("layout/dialog_common_title_0", R.layout.dialog_common_title);
            sKeys.put("layout-land/dialog_firmware_version_info_0", R.layout.dialog_firmware_version_info);
            sKeys.put("layout/dialog_firmware_version_info_0", R.layout.dialog_firmware_version_info);
            sKeys.put("layout/dialog_fm_signal_setting_0", R.layout.dialog_fm_signal_setting);
            sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
            sKeys.put("layout/dialog_manual_download_0", R.layout.dialog_manual_download);
            // The only key for R.layout.dialog_password_input; no default-folder key exists for
            // it, matching case 18, which tests only the landscape tag.
            sKeys.put("layout-land/dialog_password_input_0", R.layout.dialog_password_input);
            sKeys.put("layout/dialog_software_update_notification_0", R.layout.dialog_software_update_notification);
            sKeys.put("layout-land/dialog_sound_check_init_0", R.layout.dialog_sound_check_init);
            sKeys.put("layout/dialog_sound_check_init_0", R.layout.dialog_sound_check_init);
            sKeys.put("layout/dialog_tone_control_0", R.layout.dialog_tone_control);
            sKeys.put("layout/dialog_update_0", R.layout.dialog_update);
            sKeys.put("layout/dual_button_base_0", R.layout.dual_button_base);
            sKeys.put("layout/edit_form_0", R.layout.edit_form);
            sKeys.put("layout/fast_scroll_0", R.layout.fast_scroll);
            sKeys.put("layout/fast_scroll_base_0", R.layout.fast_scroll_base);
            sKeys.put("layout/fragment_ai_room_calibration_error_0", R.layout.fragment_ai_room_calibration_error);
            sKeys.put("layout-land/fragment_ai_room_calibration_ongoing_0", R.layout.fragment_ai_room_calibration_ongoing);
            sKeys.put("layout/fragment_ai_room_calibration_ongoing_0", R.layout.fragment_ai_room_calibration_ongoing);
            sKeys.put("layout/fragment_ai_room_calibration_ready_0", R.layout.fragment_ai_room_calibration_ready);
            sKeys.put("layout-land/fragment_amazon_alexa_login_0", R.layout.fragment_amazon_alexa_login);
            sKeys.put("layout/fragment_amazon_alexa_login_0", R.layout.fragment_amazon_alexa_login);
            sKeys.put("layout-land/fragment_amazon_alexa_logout_0", R.layout.fragment_amazon_alexa_logout);
            sKeys.put("layout/fragment_amazon_alexa_logout_0", R.layout.fragment_amazon_alexa_logout);
            sKeys.put("layout/fragment_bluetooth_exception_0", R.layout.fragment_bluetooth_exception);
            sKeys.put("layout-land/fragment_bluetooth_exception_0", R.layout.fragment_bluetooth_exception);
            sKeys.put("layout/fragment_cdn_notices_0", R.layout.fragment_cdn_notices);
            sKeys.put("layout/fragment_common_list_0", R.layout.fragment_common_list);
            sKeys.put("layout/fragment_connection_status_0", R.layout.fragment_connection_status);
            sKeys.put("layout/fragment_firmware_update_0", R.layout.fragment_firmware_update);
            sKeys.put("layout/fragment_firmware_update_result_0", R.layout.fragment_firmware_update_result);
            sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
            sKeys.put("layout-land/fragment_location_exception_0", R.layout.fragment_location_exception);
            sKeys.put("layout/fragment_location_exception_0", R.layout.fragment_location_exception);
            sKeys.put("layout/fragment_manual_download_region_select_0", R.layout.fragment_manual_download_region_select);
            sKeys.put("layout/fragment_password_input_0", R.layout.fragment_password_input);
            // Index 41's two keys are listed default first, but the order of puts into a HashMap
            // has no effect on what getLayoutId returns.
            sKeys.put("layout-land/fragment_password_input_0", R.layout.fragment_password_input);
            sKeys.put("layout/fragment_permission_0", R.layout.fragment_permission);
            sKeys.put("layout-land/fragment_permission_0", R.layout.fragment_permission);
            sKeys.put("layout-land/fragment_player_0", R.layout.fragment_player);
            sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
            sKeys.put("layout/fragment_radio_0", R.layout.fragment_radio);
            sKeys.put("layout/fragment_setting_main_0", R.layout.fragment_setting_main);
            sKeys.put("layout/fragment_setup_add_soundbar_by_googlehome_0", R.layout.fragment_setup_add_soundbar_by_googlehome);
            sKeys.put("layout-land/fragment_setup_add_soundbar_by_googlehome_0", R.layout.fragment_setup_add_soundbar_by_googlehome);
            sKeys.put("layout-land/fragment_setup_bluetooth_connect_page_1_0", R.layout.fragment_setup_bluetooth_connect_page_1);
            sKeys.put("layout/fragment_setup_bluetooth_connect_page_1_0", R.layout.fragment_setup_bluetooth_connect_page_1);
            sKeys.put("layout/fragment_setup_bluetooth_connect_scan_0", R.layout.fragment_setup_bluetooth_connect_scan);
            sKeys.put("layout-land/fragment_setup_bluetooth_connect_scan_0", R.layout.fragment_setup_bluetooth_connect_scan);
            sKeys.put("layout/fragment_setup_check_soundbar_0", R.layout.fragment_setup_check_soundbar);
            sKeys.put("layout-land/fragment_setup_check_soundbar_0", R.layout.fragment_setup_check_soundbar);
            sKeys.put("layout-land/fragment_setup_connect_complete_0", R.layout.fragment_setup_connect_complete);
            sKeys.put("layout/fragment_setup_connect_complete_0", R.layout.fragment_setup_connect_complete);
            sKeys.put("layout-land/fragment_setup_connect_fail_0", R.layout.fragment_setup_connect_fail);
            sKeys.put("layout/fragment_setup_connect_fail_0", R.layout.fragment_setup_connect_fail);
            sKeys.put("layout/fragment_setup_google_assistant_tou_0", R.layout.fragment_setup_google_assistant_tou);
            sKeys.put("layout-land/fragment_setup_google_assistant_tou_0", R.layout.fragment_setup_google_assistant_tou);
            sKeys.put("layout/fragment_setup_google_assistant_two_tou_0", R.layout.fragment_setup_google_assistant_two_tou);
            sKeys.put("layout-land/fragment_setup_google_assistant_two_tou_0", R.layout.fragment_setup_google_assistant_two_tou);
            sKeys.put("layout-land/fragment_setup_multiroom_app_link_0", R.layout.fragment_setup_multiroom_app_link);
            sKeys.put("layout/fragment_setup_multiroom_app_link_0", R.layout.fragment_setup_multiroom_app_link);
            sKeys.put("layout/fragment_setup_scan_device_0", R.layout.fragment_setup_scan_device);
            sKeys.put("layout/fragment_sleep_timer_0", R.layout.fragment_sleep_timer);
            sKeys.put("layout-land/fragment_sleep_timer_0", R.layout.fragment_sleep_timer);
            sKeys.put("layout/fragment_software_version_info_for_update_0", R.layout.fragment_software_version_info_for_update);
            sKeys.put("layout/fragment_sound_check_for_qp5_0", R.layout.fragment_sound_check_for_qp5);
            sKeys.put("layout/fragment_sound_check_unit_by_unit_0", R.layout.fragment_sound_check_unit_by_unit);
            sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
            sKeys.put("layout/fragment_spotify_connect_0", R.layout.fragment_spotify_connect);
            sKeys.put("layout/fragment_up_mixer_description_0", R.layout.fragment_up_mixer_description);
            sKeys.put("layout/fragment_wifi_2_step_applying_0", R.layout.fragment_wifi_2_step_applying);
            sKeys.put("layout/fragment_wifi_exception_0", R.layout.fragment_wifi_exception);
            sKeys.put("layout-land/fragment_wifi_exception_0", R.layout.fragment_wifi_exception);
            // The tag and the resource id share one name; only the case constant,
            // LAYOUT_FRAGMENTWOOFERCONNECTIONGUIDE, is named differently.
            sKeys.put("layout/fragment_brarolin_connection_guide_0", R.layout.fragment_brarolin_connection_guide);
            sKeys.put("layout/item_common_radio_button_0", R.layout.item_common_radio_button);
            sKeys.put("layout/item_dnssd_select_0", R.layout.item_dnssd_select);
            sKeys.put("layout/item_file_0", R.layout.item_file);
            sKeys.put("layout/item_folder_0", R.layout.item_folder);
            sKeys.put("layout/item_function_select_0", R.layout.item_function_select);
            sKeys.put("layout/item_grid_button_0", R.layout.item_grid_button);
            sKeys.put("layout/item_home_additional_icon_0", R.layout.item_home_additional_icon);
            sKeys.put("layout/item_home_additional_notice_0", R.layout.item_home_additional_notice);
            sKeys.put("layout/item_home_additional_player_0", R.layout.item_home_additional_player);
            sKeys.put("layout/item_home_additional_promotion_0", R.layout.item_home_additional_promotion);
            sKeys.put("layout/item_home_additional_switch_0", R.layout.item_home_additional_switch);
            sKeys.put("layout/item_home_additional_text_content_0", R.layout.item_home_additional_text_content);
            sKeys.put("layout/item_radio_preset_0", R.layout.item_radio_preset);
            sKeys.put("layout/item_scan_device_0", R.layout.item_scan_device);
            sKeys.put("layout/item_setting_check_box_button_0", R.layout.item_setting_check_box_button);
            sKeys.put("layout/item_setting_header_0", R.layout.item_setting_header);
            sKeys.put("layout/item_setting_icon_0", R.layout.item_setting_icon);
            sKeys.put("layout/item_setting_normal_0", R.layout.item_setting_normal);
            sKeys.put("layout/item_setting_radio_button_0", R.layout.item_setting_radio_button);
            sKeys.put("layout/item_setting_radio_button_states_0", R.layout.item_setting_radio_button_states);
            sKeys.put("layout/item_setting_seekbar_0", R.layout.item_setting_seekbar);
            sKeys.put("layout/item_setting_switch_0", R.layout.item_setting_switch);
            sKeys.put("layout/item_software_changes_0", R.layout.item_software_changes);
            sKeys.put("layout/item_software_info_0", R.layout.item_software_info);
            sKeys.put("layout/item_sound_check_init_0", R.layout.item_sound_check_init);
            sKeys.put("layout/item_sound_effect_0", R.layout.item_sound_effect);
            sKeys.put("layout/item_tone_control_0", R.layout.item_tone_control);
            // Paired with index 93 through R.layout.layout_home_brarolin, whose case constant also
            // carries a different name.
            sKeys.put("layout/layout_home_brarolin_0", R.layout.layout_home_brarolin);
            sKeys.put("layout/layout_home_brarolin_for_qp5_0", R.layout.layout_home_brarolin_for_qp5);
            sKeys.put("layout/nested_base_0", R.layout.nested_base);
            sKeys.put("layout/nested_list_base_0", R.layout.nested_list_base);
            sKeys.put("layout/nested_scroll_0", R.layout.nested_scroll);
            sKeys.put("layout/progress_panel_0", R.layout.progress_panel);
            sKeys.put("layout/recycler_panel_0", R.layout.recycler_panel);
            sKeys.put("layout/scroll_content_base_0", R.layout.scroll_content_base);
            sKeys.put("layout/two_label_0", R.layout.two_label);
            // Last of the 124 puts. HashMap.put replaces the value on an equal key, so a repeated
            // tag would keep the later value and lower the count without any error.
            sKeys.put("layout/view_software_update_done_0", R.layout.view_software_update_done);
        }
    }
}
