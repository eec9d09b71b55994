/*
 * Turns a layout's R.layout value and its inflated root view into the matching binding object for
 * one of 87 layouts. It also answers the reverse lookups that data binding asks a mapper for.
 * getDataBinder converts the R.layout value to a dense internal id through
 * INTERNAL_LAYOUT_ID_LOOKUP and checks that the root view carries a tag. It then hands off to one
 * of two switch methods, which compare the tag with an expected string before constructing the
 * binding. getLayoutId goes the other way, from a tag string to an R.layout value through
 * InnerLayoutIdLookup, and convertBrIdToString reads names from InnerBrLookup. All three tables
 * are static final, filled once in static initialisers and only read by the shown code afterwards,
 * so instances carry no state of their own.
 */
package com.dortedex.companion;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.databinding.ActivityInstallationBindingImpl;
import com.dortedex.companion.databinding.ActivityInvitationBindingImpl;
import com.dortedex.companion.databinding.ActivityLiveBindingImpl;
import com.dortedex.companion.databinding.ActivityLoginBindingImpl;
import com.dortedex.companion.databinding.ActivityNavigationWrapperBindingImpl;
import com.dortedex.companion.databinding.ActivityPlaybackBindingImpl;
import com.dortedex.companion.databinding.ActivityRecordingAreaBindingImpl;
import com.dortedex.companion.databinding.ActivityReportAProblemBindingImpl;
import com.dortedex.companion.databinding.ActivityReportAProblemDoneBindingImpl;
import com.dortedex.companion.databinding.ActivityTestBindingImpl;
import com.dortedex.companion.databinding.ActivityTvConfigurationBindingImpl;
import com.dortedex.companion.databinding.AdminRoleCardBindingImpl;
import com.dortedex.companion.databinding.BadgeViewBindingImpl;
import com.dortedex.companion.databinding.ConfigurationToggleBindingImpl;
import com.dortedex.companion.databinding.DeviceConfigVideoSourceListItemBindingImpl;
import com.dortedex.companion.databinding.DeviceConfigVideoSourcesBindingImpl;
import com.dortedex.companion.databinding.DevicesDeviceRowBindingImpl;
import com.dortedex.companion.databinding.DevicesHeaderRowBindingImpl;
import com.dortedex.companion.databinding.DialogCustomActionListBindingImpl;
import com.dortedex.companion.databinding.DialogCustomActionListItemBindingImpl;
import com.dortedex.companion.databinding.DialogSpeakersListBindingImpl;
import com.dortedex.companion.databinding.DialogSpeakersListItemBindingImpl;
import com.dortedex.companion.databinding.EmailCardBindingImpl;
import com.dortedex.companion.databinding.EventsRowBindingImpl;
import com.dortedex.companion.databinding.ExportProgressActivityBindingImpl;
import com.dortedex.companion.databinding.ExportProgressViewBindingImpl;
import com.dortedex.companion.databinding.ExportResultViewBindingImpl;
import com.dortedex.companion.databinding.FirmwareDeviceRowBindingImpl;
import com.dortedex.companion.databinding.FirmwareHeaderRowBindingImpl;
import com.dortedex.companion.databinding.FragmentAddUserGreetingBindingImpl;
import com.dortedex.companion.databinding.FragmentAddUserSetUserRoleBindingImpl;
import com.dortedex.companion.databinding.FragmentDeviceActionCellBindingImpl;
import com.dortedex.companion.databinding.FragmentDeviceActionCellWithIconBindingImpl;
import com.dortedex.companion.databinding.FragmentDeviceConfigBindingImpl;
import com.dortedex.companion.databinding.FragmentDevicesBindingImpl;
import com.dortedex.companion.databinding.FragmentEditInvitationOptionsBindingImpl;
import com.dortedex.companion.databinding.FragmentEditUserOptionsBindingImpl;
import com.dortedex.companion.databinding.FragmentEventOptionsBindingImpl;
import com.dortedex.companion.databinding.FragmentEventsBindingImpl;
import com.dortedex.companion.databinding.FragmentFirmwareUpgradeBindingImpl;
import com.dortedex.companion.databinding.FragmentInputPasswordBindingImpl;
import com.dortedex.companion.databinding.FragmentInstallationGreetingBindingImpl;
import com.dortedex.companion.databinding.FragmentInstallationSetOrganisationNameBindingImpl;
import com.dortedex.companion.databinding.FragmentInstallationSetSiteNameBindingImpl;
import com.dortedex.companion.databinding.FragmentInstallingDevicesBindingImpl;
import com.dortedex.companion.databinding.FragmentLicensesBindingImpl;
import com.dortedex.companion.databinding.FragmentLiveBindingImpl;
import com.dortedex.companion.databinding.FragmentMultiviewBindingImpl;
import com.dortedex.companion.databinding.FragmentPrepareDevicesBindingImpl;
import com.dortedex.companion.databinding.FragmentSelectDevicesBindingImpl;
import com.dortedex.companion.databinding.FragmentSendInvitationBindingImpl;
import com.dortedex.companion.databinding.FragmentSetRecipientEmailBindingImpl;
import com.dortedex.companion.databinding.FragmentToBeInstalledBindingImpl;
import com.dortedex.companion.databinding.FragmentUnlockRecordersBindingImpl;
import com.dortedex.companion.databinding.FragmentUserManagementBindingImpl;
import com.dortedex.companion.databinding.FramestepControlsBindingImpl;
import com.dortedex.companion.databinding.InstallationCardBindingImpl;
import com.dortedex.companion.databinding.InstallationFailedDevicesDeviceRowBindingImpl;
import com.dortedex.companion.databinding.InvitationCardBindingImpl;
import com.dortedex.companion.databinding.LargeTitleBindingImpl;
import com.dortedex.companion.databinding.LegacyTabInfoViewBindingImpl;
import com.dortedex.companion.databinding.ListItemOnboardingBindingImpl;
import com.dortedex.companion.databinding.NavigationInfoBannerBindingImpl;
import com.dortedex.companion.databinding.ObservablePageBottomButtonWithBackPlateBindingImpl;
import com.dortedex.companion.databinding.OfflineLandingBindingImpl;
import com.dortedex.companion.databinding.OngoinginstallationlayoutBindingImpl;
import com.dortedex.companion.databinding.OperatorRoleCardBindingImpl;
import com.dortedex.companion.databinding.PageBottomButtonWithBackPlateBindingImpl;
import com.dortedex.companion.databinding.PromptPasswordBindingImpl;
import com.dortedex.companion.databinding.RecordingRulesBindingImpl;
import com.dortedex.companion.databinding.RoleCardAccessRightsBindingImpl;
import com.dortedex.companion.databinding.RoleCardHeaderBindingImpl;
import com.dortedex.companion.databinding.RoleCardSummaryBindingImpl;
import com.dortedex.companion.databinding.SelectDevicesDeviceRowBindingImpl;
import com.dortedex.companion.databinding.SheetDialogUserOptionBindingImpl;
import com.dortedex.companion.databinding.SimplePageBottomButtonWithBackPlateBindingImpl;
import com.dortedex.companion.databinding.StorageStatusBindingImpl;
import com.dortedex.companion.databinding.SystemBannerBindingImpl;
import com.dortedex.companion.databinding.TabInfoViewBindingImpl;
import com.dortedex.companion.databinding.ToBeInstalledContentRowBindingImpl;
import com.dortedex.companion.databinding.TutorialSpeakerBindingImpl;
import com.dortedex.companion.databinding.TvConfigCameraRowBindingImpl;
import com.dortedex.companion.databinding.UserListItemBindingImpl;
import com.dortedex.companion.databinding.UserRoleListCategoryBindingImpl;
import com.dortedex.companion.databinding.VersionPreferenceBindingImpl;
import com.dortedex.companion.databinding.VideoBindingImpl;
import com.dortedex.companion.databinding.ViewerRoleCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves layout ids and root-view tags of the com.dortedex.companion module to their binding
 * classes, and translates BR ids to property names. Through collectDependencies, it also names the
 * mappers of the libraries this module depends on. Lookups for ids or tags it does not know return
 * null or 0 rather than throwing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run without gaps from 1 to 87, in alphabetical order of layout name. 0 is left
   * unused because it is the absent value of SparseIntArray.get. The number decides which dispatch
   * method holds each case (see getDataBinder). Inserting a layout in the middle shifts every
   * later id by one and can move a layout across the 50 boundary, so its case has to move with it.
   */
  private static final int LAYOUT_ACTIVITYINSTALLATION = 1;

  /**
   * The put order in the static block follows these values, so the second put pairs
   * activity_invitation with 2. A constant and its put must agree: if the put named 3 instead,
   * getDataBinder would land in the activity_live case, find the tag
   * "layout/activity_invitation_0" there and throw IllegalArgumentException.
   */
  private static final int LAYOUT_ACTIVITYINVITATION = 2;

  private static final int LAYOUT_ACTIVITYLIVE = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYNAVIGATIONWRAPPER = 5;

  private static final int LAYOUT_ACTIVITYPLAYBACK = 6;

  private static final int LAYOUT_ACTIVITYRECORDINGAREA = 7;

  private static final int LAYOUT_ACTIVITYREPORTAPROBLEM = 8;

  private static final int LAYOUT_ACTIVITYREPORTAPROBLEMDONE = 9;

  private static final int LAYOUT_ACTIVITYTEST = 10;

  private static final int LAYOUT_ACTIVITYTVCONFIGURATION = 11;

  private static final int LAYOUT_ADMINROLECARD = 12;

  private static final int LAYOUT_BADGEVIEW = 13;

  private static final int LAYOUT_CONFIGURATIONTOGGLE = 14;

  private static final int LAYOUT_DEVICECONFIGVIDEOSOURCELISTITEM = 15;

  private static final int LAYOUT_DEVICECONFIGVIDEOSOURCES = 16;

  private static final int LAYOUT_DEVICESDEVICEROW = 17;

  private static final int LAYOUT_DEVICESHEADERROW = 18;

  private static final int LAYOUT_DIALOGCUSTOMACTIONLIST = 19;

  private static final int LAYOUT_DIALOGCUSTOMACTIONLISTITEM = 20;

  private static final int LAYOUT_DIALOGSPEAKERSLIST = 21;

  private static final int LAYOUT_DIALOGSPEAKERSLISTITEM = 22;

  private static final int LAYOUT_EMAILCARD = 23;

  private static final int LAYOUT_EVENTSROW = 24;

  private static final int LAYOUT_EXPORTPROGRESSACTIVITY = 25;

  private static final int LAYOUT_EXPORTPROGRESSVIEW = 26;

  private static final int LAYOUT_EXPORTRESULTVIEW = 27;

  private static final int LAYOUT_FIRMWAREDEVICEROW = 28;

  private static final int LAYOUT_FIRMWAREHEADERROW = 29;

  private static final int LAYOUT_FRAGMENTADDUSERGREETING = 30;

  private static final int LAYOUT_FRAGMENTADDUSERSETUSERROLE = 31;

  private static final int LAYOUT_FRAGMENTDEVICEACTIONCELL = 32;

  private static final int LAYOUT_FRAGMENTDEVICEACTIONCELLWITHICON = 33;

  private static final int LAYOUT_FRAGMENTDEVICECONFIG = 34;

  private static final int LAYOUT_FRAGMENTDEVICES = 35;

  private static final int LAYOUT_FRAGMENTEDITINVITATIONOPTIONS = 36;

  private static final int LAYOUT_FRAGMENTEDITUSEROPTIONS = 37;

  /**
   * Sorts ahead of fragment_events (39) because the underscore after "event" is code point 0x5F,
   * smaller than the letter s at 0x73. The same rule places fragment_device_action_cell and
   * fragment_device_config ahead of fragment_devices.
   */
  private static final int LAYOUT_FRAGMENTEVENTOPTIONS = 38;

  private static final int LAYOUT_FRAGMENTEVENTS = 39;

  private static final int LAYOUT_FRAGMENTFIRMWAREUPGRADE = 40;

  private static final int LAYOUT_FRAGMENTINPUTPASSWORD = 41;

  private static final int LAYOUT_FRAGMENTINSTALLATIONGREETING = 42;

  private static final int LAYOUT_FRAGMENTINSTALLATIONSETORGANISATIONNAME = 43;

  private static final int LAYOUT_FRAGMENTINSTALLATIONSETSITENAME = 44;

  private static final int LAYOUT_FRAGMENTINSTALLINGDEVICES = 45;

  private static final int LAYOUT_FRAGMENTLICENSES = 46;

  private static final int LAYOUT_FRAGMENTLIVE = 47;

  private static final int LAYOUT_FRAGMENTMULTIVIEW = 48;

  private static final int LAYOUT_FRAGMENTPREPAREDEVICES = 49;

  /**
   * Highest id in the first block, and its case closes the switch in internalGetViewDataBinding0.
   * Removing any layout listed before it would shift fragment_send_invitation down to 50, and that
   * case would then have to move into the first method.
   */
  private static final int LAYOUT_FRAGMENTSELECTDEVICES = 50;

  /**
   * Lowest id in the second block. Adding one layout that sorts anywhere before
   * fragment_select_devices would push fragment_select_devices up to 51, and its case would have
   * to move out of internalGetViewDataBinding0 into internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTSENDINVITATION = 51;

  private static final int LAYOUT_FRAGMENTSETRECIPIENTEMAIL = 52;

  private static final int LAYOUT_FRAGMENTTOBEINSTALLED = 53;

  private static final int LAYOUT_FRAGMENTUNLOCKRECORDERS = 54;

  private static final int LAYOUT_FRAGMENTUSERMANAGEMENT = 55;

  private static final int LAYOUT_FRAMESTEPCONTROLS = 56;

  private static final int LAYOUT_INSTALLATIONCARD = 57;

  private static final int LAYOUT_INSTALLATIONFAILEDDEVICESDEVICEROW = 58;

  private static final int LAYOUT_INVITATIONCARD = 59;

  private static final int LAYOUT_LARGETITLE = 60;

  private static final int LAYOUT_LEGACYTABINFOVIEW = 61;

  private static final int LAYOUT_LISTITEMONBOARDING = 62;

  private static final int LAYOUT_NAVIGATIONINFOBANNER = 63;

  private static final int LAYOUT_OBSERVABLEPAGEBOTTOMBUTTONWITHBACKPLATE = 64;

  private static final int LAYOUT_OFFLINELANDING = 65;

  /**
   * The name has no underscores and is used unchanged in the constant, the case, the tag
   * "layout/ongoinginstallationlayout_0" and the InnerLayoutIdLookup key. By its letters alone it
   * sorts between offline_landing (65) and operator_role_card (67).
   */
  private static final int LAYOUT_ONGOINGINSTALLATIONLAYOUT = 66;

  private static final int LAYOUT_OPERATORROLECARD = 67;

  private static final int LAYOUT_PAGEBOTTOMBUTTONWITHBACKPLATE = 68;

  private static final int LAYOUT_PROMPTPASSWORD = 69;

  private static final int LAYOUT_RECORDINGRULES = 70;

  private static final int LAYOUT_ROLECARDACCESSRIGHTS = 71;

  private static final int LAYOUT_ROLECARDHEADER = 72;

  private static final int LAYOUT_ROLECARDSUMMARY = 73;

  private static final int LAYOUT_SELECTDEVICESDEVICEROW = 74;

  private static final int LAYOUT_SHEETDIALOGUSEROPTION = 75;

  private static final int LAYOUT_SIMPLEPAGEBOTTOMBUTTONWITHBACKPLATE = 76;

  private static final int LAYOUT_STORAGESTATUS = 77;

  private static final int LAYOUT_SYSTEMBANNER = 78;

  private static final int LAYOUT_TABINFOVIEW = 79;

  private static final int LAYOUT_TOBEINSTALLEDCONTENTROW = 80;

  private static final int LAYOUT_TUTORIALSPEAKER = 81;

  private static final int LAYOUT_TVCONFIGCAMERAROW = 82;

  private static final int LAYOUT_USERLISTITEM = 83;

  private static final int LAYOUT_USERROLELISTCATEGORY = 84;

  private static final int LAYOUT_VERSIONPREFERENCE = 85;

  private static final int LAYOUT_VIDEO = 86;

  /**
   * 87 is the highest internal id. It matches the capacity given to INTERNAL_LAYOUT_ID_LOOKUP and
   * to InnerLayoutIdLookup.
   */
  private static final int LAYOUT_VIEWERROLECARD = 87;

  /**
   * Maps R.layout ids to the dense internal ids 1..87 above. The capacity of 87 equals the number
   * of entries put in the static block, so the array fills without growing. Every layout needs
   * four matching pieces: an entry here, a LAYOUT_ constant, a case in the dispatch method for its
   * block, and a tag key in InnerLayoutIdLookup. Missing any one makes getDataBinder return null,
   * or getLayoutId return 0, for that layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(87);

  static {
    // Each put keys the table by an R.layout value. SparseIntArray keeps its keys in a sorted
    // array and get finds them by binary search, so a lookup over the 87 keys takes at most about
    // seven comparisons, whatever order these puts run in.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.activity_installation, LAYOUT_ACTIVITYINSTALLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.activity_invitation, LAYOUT_ACTIVITYINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.activity_live, LAYOUT_ACTIVITYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.activity_navigation_wrapper, LAYOUT_ACTIVITYNAVIGATIONWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.activity_playback, LAYOUT_ACTIVITYPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.activity_recording_area, LAYOUT_ACTIVITYRECORDINGAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.activity_report_a_problem, LAYOUT_ACTIVITYREPORTAPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.activity_report_a_problem_done, LAYOUT_ACTIVITYREPORTAPROBLEMDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.activity_tv_configuration, LAYOUT_ACTIVITYTVCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.admin_role_card, LAYOUT_ADMINROLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.badge_view, LAYOUT_BADGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.configuration_toggle, LAYOUT_CONFIGURATIONTOGGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.device_config_video_source_list_item, LAYOUT_DEVICECONFIGVIDEOSOURCELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.device_config_video_sources, LAYOUT_DEVICECONFIGVIDEOSOURCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.devices_device_row, LAYOUT_DEVICESDEVICEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.devices_header_row, LAYOUT_DEVICESHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.dialog_custom_action_list, LAYOUT_DIALOGCUSTOMACTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.dialog_custom_action_list_item, LAYOUT_DIALOGCUSTOMACTIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.dialog_speakers_list, LAYOUT_DIALOGSPEAKERSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.dialog_speakers_list_item, LAYOUT_DIALOGSPEAKERSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.email_card, LAYOUT_EMAILCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.events_row, LAYOUT_EVENTSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.export_progress_activity, LAYOUT_EXPORTPROGRESSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.export_progress_view, LAYOUT_EXPORTPROGRESSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.export_result_view, LAYOUT_EXPORTRESULTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.firmware_device_row, LAYOUT_FIRMWAREDEVICEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.firmware_header_row, LAYOUT_FIRMWAREHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_add_user_greeting, LAYOUT_FRAGMENTADDUSERGREETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_add_user_set_user_role, LAYOUT_FRAGMENTADDUSERSETUSERROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_device_action_cell, LAYOUT_FRAGMENTDEVICEACTIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_device_action_cell_with_icon, LAYOUT_FRAGMENTDEVICEACTIONCELLWITHICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_device_config, LAYOUT_FRAGMENTDEVICECONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_devices, LAYOUT_FRAGMENTDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_edit_invitation_options, LAYOUT_FRAGMENTEDITINVITATIONOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_edit_user_options, LAYOUT_FRAGMENTEDITUSEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_event_options, LAYOUT_FRAGMENTEVENTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_events, LAYOUT_FRAGMENTEVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_firmware_upgrade, LAYOUT_FRAGMENTFIRMWAREUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_input_password, LAYOUT_FRAGMENTINPUTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_installation_greeting, LAYOUT_FRAGMENTINSTALLATIONGREETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_installation_set_organisation_name, LAYOUT_FRAGMENTINSTALLATIONSETORGANISATIONNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_installation_set_site_name, LAYOUT_FRAGMENTINSTALLATIONSETSITENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_installing_devices, LAYOUT_FRAGMENTINSTALLINGDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_licenses, LAYOUT_FRAGMENTLICENSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_live, LAYOUT_FRAGMENTLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_multiview, LAYOUT_FRAGMENTMULTIVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_prepare_devices, LAYOUT_FRAGMENTPREPAREDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_select_devices, LAYOUT_FRAGMENTSELECTDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_send_invitation, LAYOUT_FRAGMENTSENDINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_set_recipient_email, LAYOUT_FRAGMENTSETRECIPIENTEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_to_be_installed, LAYOUT_FRAGMENTTOBEINSTALLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_unlock_recorders, LAYOUT_FRAGMENTUNLOCKRECORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.fragment_user_management, LAYOUT_FRAGMENTUSERMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.framestep_controls, LAYOUT_FRAMESTEPCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.installation_card, LAYOUT_INSTALLATIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.installation_failed_devices_device_row, LAYOUT_INSTALLATIONFAILEDDEVICESDEVICEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.invitation_card, LAYOUT_INVITATIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.large_title, LAYOUT_LARGETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.legacy_tab_info_view, LAYOUT_LEGACYTABINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.list_item_onboarding, LAYOUT_LISTITEMONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.navigation_info_banner, LAYOUT_NAVIGATIONINFOBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.observable_page_bottom_button_with_back_plate, LAYOUT_OBSERVABLEPAGEBOTTOMBUTTONWITHBACKPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.offline_landing, LAYOUT_OFFLINELANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.ongoinginstallationlayout, LAYOUT_ONGOINGINSTALLATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.operator_role_card, LAYOUT_OPERATORROLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.page_bottom_button_with_back_plate, LAYOUT_PAGEBOTTOMBUTTONWITHBACKPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.prompt_password, LAYOUT_PROMPTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.recording_rules, LAYOUT_RECORDINGRULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.role_card_access_rights, LAYOUT_ROLECARDACCESSRIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.role_card_header, LAYOUT_ROLECARDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.role_card_summary, LAYOUT_ROLECARDSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.select_devices_device_row, LAYOUT_SELECTDEVICESDEVICEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.sheet_dialog_user_option, LAYOUT_SHEETDIALOGUSEROPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.simple_page_bottom_button_with_back_plate, LAYOUT_SIMPLEPAGEBOTTOMBUTTONWITHBACKPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.storage_status, LAYOUT_STORAGESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.system_banner, LAYOUT_SYSTEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.tab_info_view, LAYOUT_TABINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.to_be_installed_content_row, LAYOUT_TOBEINSTALLEDCONTENTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.tutorial_speaker, LAYOUT_TUTORIALSPEAKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.tv_config_camera_row, LAYOUT_TVCONFIGCAMERAROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.user_list_item, LAYOUT_USERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.user_role_list_category, LAYOUT_USERROLELISTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.version_preference, LAYOUT_VERSIONPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.video, LAYOUT_VIDEO);
    // A layout whose R.layout value has no put here makes INTERNAL_LAYOUT_ID_LOOKUP.get return 0.
    // getDataBinder then returns null without ever reading the view's tag, so the missing entry
    // shows up as a null binding rather than an exception.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dortedex.companion.R.layout.viewer_role_card, LAYOUT_VIEWERROLECARD);
  }

  /**
   * Builds the binding for internal ids 1 to 50, the block that getDataBinder selects. For a
   * matching case the view's tag must equal the case's literal exactly: if it does, a new binding
   * is constructed from component and view; if not, IllegalArgumentException names the layout and
   * shows the received tag. An id with no case here returns null. Example: id 17 with tag
   * "layout/devices_device_row_0" returns a DevicesDeviceRowBindingImpl, but id 17 with
   * "layout/devices_header_row_0" throws.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId arrives already translated from the R.layout value, so these cases compare
    // against the LAYOUT_ constants and never against resource ids.
    switch(internalId) {
      // equals is called on the string literal, not on the tag. A tag of some other type, such as
      // an Integer, simply fails the comparison and reaches the throw instead of causing a
      // ClassCastException or NullPointerException.
      case  LAYOUT_ACTIVITYINSTALLATION: {
        // The match covers the whole string, including the "layout/" prefix and the "_0" ending.
        // "activity_installation_0" without the prefix, or "layout/activity_installation_1", both
        // fail and lead to the throw below.
        if ("layout/activity_installation_0".equals(tag)) {
          // A fresh binding is created on every call and nothing is cached here, so two calls with
          // the same view produce two distinct instances.
          return new ActivityInstallationBindingImpl(component, view);
        }
        // Concatenating the tag calls String.valueOf on it, so the exception text shows what was
        // actually received. The tag cannot be null at this point because getDataBinder already
        // rejected a null tag with its own RuntimeException.
        throw new IllegalArgumentException("The tag for activity_installation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVITATION: {
        if ("layout/activity_invitation_0".equals(tag)) {
          return new ActivityInvitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invitation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLIVE: {
        if ("layout/activity_live_0".equals(tag)) {
          return new ActivityLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNAVIGATIONWRAPPER: {
        if ("layout/activity_navigation_wrapper_0".equals(tag)) {
          return new ActivityNavigationWrapperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_navigation_wrapper is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAYBACK: {
        if ("layout/activity_playback_0".equals(tag)) {
          return new ActivityPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_playback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDINGAREA: {
        if ("layout/activity_recording_area_0".equals(tag)) {
          return new ActivityRecordingAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recording_area is invalid. Received: " + tag);
      }
      // This tag and the activity_report_a_problem_done tag of the next case share a prefix, but
      // equals compares whole strings. A view tagged for one layout and passed with the other's id
      // throws instead of getting the wrong binding class.
      case  LAYOUT_ACTIVITYREPORTAPROBLEM: {
        if ("layout/activity_report_a_problem_0".equals(tag)) {
          return new ActivityReportAProblemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_report_a_problem is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPORTAPROBLEMDONE: {
        if ("layout/activity_report_a_problem_done_0".equals(tag)) {
          return new ActivityReportAProblemDoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_report_a_problem_done is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEST: {
        if ("layout/activity_test_0".equals(tag)) {
          return new ActivityTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTVCONFIGURATION: {
        if ("layout/activity_tv_configuration_0".equals(tag)) {
          return new ActivityTvConfigurationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tv_configuration is invalid. Received: " + tag);
      }
      case  LAYOUT_ADMINROLECARD: {
        if ("layout/admin_role_card_0".equals(tag)) {
          return new AdminRoleCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for admin_role_card is invalid. Received: " + tag);
      }
      case  LAYOUT_BADGEVIEW: {
        if ("layout/badge_view_0".equals(tag)) {
          return new BadgeViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for badge_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIGURATIONTOGGLE: {
        if ("layout/configuration_toggle_0".equals(tag)) {
          return new ConfigurationToggleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for configuration_toggle is invalid. Received: " + tag);
      }
      // device_config_video_source_list_item and device_config_video_sources (next case) differ
      // only after "source". Each needs its own exact tag, so a list item view cannot be bound
      // through the id of the sources layout.
      case  LAYOUT_DEVICECONFIGVIDEOSOURCELISTITEM: {
        if ("layout/device_config_video_source_list_item_0".equals(tag)) {
          return new DeviceConfigVideoSourceListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_config_video_source_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICECONFIGVIDEOSOURCES: {
        if ("layout/device_config_video_sources_0".equals(tag)) {
          return new DeviceConfigVideoSourcesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for device_config_video_sources is invalid. Received: " + tag);
      }
      // Worked mismatch: the R.layout value of devices_device_row maps to 17 and lands here. If
      // the inflated view is tagged "layout/devices_header_row_0", the test fails and the message
      // names devices_device_row while showing the header row's tag.
      case  LAYOUT_DEVICESDEVICEROW: {
        if ("layout/devices_device_row_0".equals(tag)) {
          return new DevicesDeviceRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for devices_device_row is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVICESHEADERROW: {
        if ("layout/devices_header_row_0".equals(tag)) {
          return new DevicesHeaderRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for devices_header_row is invalid. Received: " + tag);
      }
      // dialog_custom_action_list and dialog_custom_action_list_item (next case) are separate
      // layouts with separate binding classes. The list's id accepts only the list's tag, and the
      // item's id only the item's tag.
      case  LAYOUT_DIALOGCUSTOMACTIONLIST: {
        if ("layout/dialog_custom_action_list_0".equals(tag)) {
          return new DialogCustomActionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_action_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCUSTOMACTIONLISTITEM: {
        if ("layout/dialog_custom_action_list_item_0".equals(tag)) {
          return new DialogCustomActionListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_action_list_item is invalid. Received: " + tag);
      }
      // The same list and item split as the custom action dialog, here for dialog_speakers_list
      // and dialog_speakers_list_item, ids 21 and 22.
      case  LAYOUT_DIALOGSPEAKERSLIST: {
        if ("layout/dialog_speakers_list_0".equals(tag)) {
          return new DialogSpeakersListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_speakers_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSPEAKERSLISTITEM: {
        if ("layout/dialog_speakers_list_item_0".equals(tag)) {
          return new DialogSpeakersListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_speakers_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EMAILCARD: {
        if ("layout/email_card_0".equals(tag)) {
          return new EmailCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for email_card is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTSROW: {
        if ("layout/events_row_0".equals(tag)) {
          return new EventsRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for events_row is invalid. Received: " + tag);
      }
      // export_progress_activity, export_progress_view and export_result_view (ids 25 to 27) sit
      // next to each other but each accepts only its own tag. A progress view tag passed with the
      // activity's id throws here.
      case  LAYOUT_EXPORTPROGRESSACTIVITY: {
        if ("layout/export_progress_activity_0".equals(tag)) {
          return new ExportProgressActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for export_progress_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPORTPROGRESSVIEW: {
        if ("layout/export_progress_view_0".equals(tag)) {
          return new ExportProgressViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for export_progress_view is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPORTRESULTVIEW: {
        if ("layout/export_result_view_0".equals(tag)) {
          return new ExportResultViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for export_result_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FIRMWAREDEVICEROW: {
        if ("layout/firmware_device_row_0".equals(tag)) {
          return new FirmwareDeviceRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for firmware_device_row is invalid. Received: " + tag);
      }
      case  LAYOUT_FIRMWAREHEADERROW: {
        if ("layout/firmware_header_row_0".equals(tag)) {
          return new FirmwareHeaderRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for firmware_header_row is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDUSERGREETING: {
        if ("layout/fragment_add_user_greeting_0".equals(tag)) {
          return new FragmentAddUserGreetingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_user_greeting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDUSERSETUSERROLE: {
        if ("layout/fragment_add_user_set_user_role_0".equals(tag)) {
          return new FragmentAddUserSetUserRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_user_set_user_role is invalid. Received: " + tag);
      }
      // fragment_device_action_cell and fragment_device_action_cell_with_icon (next case) yield
      // different binding classes. A view inflated from the icon variant must be passed with the
      // icon variant's R.layout value, or this exact comparison throws.
      case  LAYOUT_FRAGMENTDEVICEACTIONCELL: {
        if ("layout/fragment_device_action_cell_0".equals(tag)) {
          return new FragmentDeviceActionCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_action_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEACTIONCELLWITHICON: {
        if ("layout/fragment_device_action_cell_with_icon_0".equals(tag)) {
          return new FragmentDeviceActionCellWithIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_action_cell_with_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICECONFIG: {
        if ("layout/fragment_device_config_0".equals(tag)) {
          return new FragmentDeviceConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_config is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICES: {
        if ("layout/fragment_devices_0".equals(tag)) {
          return new FragmentDevicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_devices is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITINVITATIONOPTIONS: {
        if ("layout/fragment_edit_invitation_options_0".equals(tag)) {
          return new FragmentEditInvitationOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_invitation_options is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITUSEROPTIONS: {
        if ("layout/fragment_edit_user_options_0".equals(tag)) {
          return new FragmentEditUserOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_user_options is invalid. Received: " + tag);
      }
      // Handles fragment_event_options (38), and the next case handles fragment_events (39). The
      // tags differ after "event", so neither layout's view is accepted under the other's id.
      case  LAYOUT_FRAGMENTEVENTOPTIONS: {
        if ("layout/fragment_event_options_0".equals(tag)) {
          return new FragmentEventOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_options is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEVENTS: {
        if ("layout/fragment_events_0".equals(tag)) {
          return new FragmentEventsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_events is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFIRMWAREUPGRADE: {
        if ("layout/fragment_firmware_upgrade_0".equals(tag)) {
          return new FragmentFirmwareUpgradeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_firmware_upgrade is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINPUTPASSWORD: {
        if ("layout/fragment_input_password_0".equals(tag)) {
          return new FragmentInputPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_input_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSTALLATIONGREETING: {
        if ("layout/fragment_installation_greeting_0".equals(tag)) {
          return new FragmentInstallationGreetingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_installation_greeting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSTALLATIONSETORGANISATIONNAME: {
        if ("layout/fragment_installation_set_organisation_name_0".equals(tag)) {
          return new FragmentInstallationSetOrganisationNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_installation_set_organisation_name is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSTALLATIONSETSITENAME: {
        if ("layout/fragment_installation_set_site_name_0".equals(tag)) {
          return new FragmentInstallationSetSiteNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_installation_set_site_name is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSTALLINGDEVICES: {
        if ("layout/fragment_installing_devices_0".equals(tag)) {
          return new FragmentInstallingDevicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_installing_devices is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLICENSES: {
        if ("layout/fragment_licenses_0".equals(tag)) {
          return new FragmentLicensesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_licenses is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVE: {
        if ("layout/fragment_live_0".equals(tag)) {
          return new FragmentLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMULTIVIEW: {
        if ("layout/fragment_multiview_0".equals(tag)) {
          return new FragmentMultiviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_multiview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPREPAREDEVICES: {
        if ("layout/fragment_prepare_devices_0".equals(tag)) {
          return new FragmentPrepareDevicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_prepare_devices is invalid. Received: " + tag);
      }
      // Last case of the first block, id 50. Any id from 1 to 50 without a case in this switch
      // would fall through to the null return below.
      case  LAYOUT_FRAGMENTSELECTDEVICES: {
        if ("layout/fragment_select_devices_0".equals(tag)) {
          return new FragmentSelectDevicesBindingImpl(component, view);
        }
        // The final throw of this block follows the same rule as every case above: a wrong tag is
        // reported, never bound to a default class.
        throw new IllegalArgumentException("The tag for fragment_select_devices is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches no case, that is an id outside 1 to 50. getDataBinder
    // sends only ids 1 to 50 here, so it does not reach this line.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 87, with the same rules as
   * internalGetViewDataBinding0. The exact tag returns a new binding, any other tag throws
   * IllegalArgumentException, and an id outside this block returns null.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Worked trace for this first case of the second block: the R.layout value of
      // fragment_send_invitation maps to 51 in INTERNAL_LAYOUT_ID_LOOKUP, getDataBinder picks this
      // method, and the tag "layout/fragment_send_invitation_0" yields a new
      // FragmentSendInvitationBindingImpl.
      case  LAYOUT_FRAGMENTSENDINVITATION: {
        if ("layout/fragment_send_invitation_0".equals(tag)) {
          return new FragmentSendInvitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_send_invitation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETRECIPIENTEMAIL: {
        if ("layout/fragment_set_recipient_email_0".equals(tag)) {
          return new FragmentSetRecipientEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_recipient_email is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOBEINSTALLED: {
        if ("layout/fragment_to_be_installed_0".equals(tag)) {
          return new FragmentToBeInstalledBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_to_be_installed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUNLOCKRECORDERS: {
        if ("layout/fragment_unlock_recorders_0".equals(tag)) {
          return new FragmentUnlockRecordersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unlock_recorders is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERMANAGEMENT: {
        if ("layout/fragment_user_management_0".equals(tag)) {
          return new FragmentUserManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_management is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAMESTEPCONTROLS: {
        if ("layout/framestep_controls_0".equals(tag)) {
          return new FramestepControlsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for framestep_controls is invalid. Received: " + tag);
      }
      // installation_card (57) and invitation_card (59) have separate cases and tags, with
      // installation_failed_devices_device_row (58) placed between them by name order.
      case  LAYOUT_INSTALLATIONCARD: {
        if ("layout/installation_card_0".equals(tag)) {
          return new InstallationCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for installation_card is invalid. Received: " + tag);
      }
      case  LAYOUT_INSTALLATIONFAILEDDEVICESDEVICEROW: {
        if ("layout/installation_failed_devices_device_row_0".equals(tag)) {
          return new InstallationFailedDevicesDeviceRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for installation_failed_devices_device_row is invalid. Received: " + tag);
      }
      case  LAYOUT_INVITATIONCARD: {
        if ("layout/invitation_card_0".equals(tag)) {
          return new InvitationCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for invitation_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LARGETITLE: {
        if ("layout/large_title_0".equals(tag)) {
          return new LargeTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for large_title is invalid. Received: " + tag);
      }
      case  LAYOUT_LEGACYTABINFOVIEW: {
        if ("layout/legacy_tab_info_view_0".equals(tag)) {
          return new LegacyTabInfoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for legacy_tab_info_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMONBOARDING: {
        if ("layout/list_item_onboarding_0".equals(tag)) {
          return new ListItemOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVIGATIONINFOBANNER: {
        if ("layout/navigation_info_banner_0".equals(tag)) {
          return new NavigationInfoBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for navigation_info_banner is invalid. Received: " + tag);
      }
      // observable_page_bottom_button_with_back_plate, page_bottom_button_with_back_plate (68) and
      // simple_page_bottom_button_with_back_plate (76) share a long common part. Each resolves
      // only through its own exact tag.
      case  LAYOUT_OBSERVABLEPAGEBOTTOMBUTTONWITHBACKPLATE: {
        if ("layout/observable_page_bottom_button_with_back_plate_0".equals(tag)) {
          return new ObservablePageBottomButtonWithBackPlateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for observable_page_bottom_button_with_back_plate is invalid. Received: " + tag);
      }
      case  LAYOUT_OFFLINELANDING: {
        if ("layout/offline_landing_0".equals(tag)) {
          return new OfflineLandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for offline_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_ONGOINGINSTALLATIONLAYOUT: {
        if ("layout/ongoinginstallationlayout_0".equals(tag)) {
          return new OngoinginstallationlayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ongoinginstallationlayout is invalid. Received: " + tag);
      }
      case  LAYOUT_OPERATORROLECARD: {
        if ("layout/operator_role_card_0".equals(tag)) {
          return new OperatorRoleCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for operator_role_card is invalid. Received: " + tag);
      }
      // This tag is also the tail of the observable_ and simple_ variants. Matching uses equals,
      // not endsWith or contains, so "layout/simple_page_bottom_button_with_back_plate_0" passed
      // with this id fails and throws.
      case  LAYOUT_PAGEBOTTOMBUTTONWITHBACKPLATE: {
        if ("layout/page_bottom_button_with_back_plate_0".equals(tag)) {
          return new PageBottomButtonWithBackPlateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for page_bottom_button_with_back_plate is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMPTPASSWORD: {
        if ("layout/prompt_password_0".equals(tag)) {
          return new PromptPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prompt_password is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDINGRULES: {
        if ("layout/recording_rules_0".equals(tag)) {
          return new RecordingRulesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recording_rules is invalid. Received: " + tag);
      }
      // role_card_access_rights, role_card_header and role_card_summary (ids 71 to 73) are three
      // separate layouts, each with its own binding class and tag.
      case  LAYOUT_ROLECARDACCESSRIGHTS: {
        if ("layout/role_card_access_rights_0".equals(tag)) {
          return new RoleCardAccessRightsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for role_card_access_rights is invalid. Received: " + tag);
      }
      case  LAYOUT_ROLECARDHEADER: {
        if ("layout/role_card_header_0".equals(tag)) {
          return new RoleCardHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for role_card_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ROLECARDSUMMARY: {
        if ("layout/role_card_summary_0".equals(tag)) {
          return new RoleCardSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for role_card_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTDEVICESDEVICEROW: {
        if ("layout/select_devices_device_row_0".equals(tag)) {
          return new SelectDevicesDeviceRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_devices_device_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SHEETDIALOGUSEROPTION: {
        if ("layout/sheet_dialog_user_option_0".equals(tag)) {
          return new SheetDialogUserOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sheet_dialog_user_option is invalid. Received: " + tag);
      }
      case  LAYOUT_SIMPLEPAGEBOTTOMBUTTONWITHBACKPLATE: {
        if ("layout/simple_page_bottom_button_with_back_plate_0".equals(tag)) {
          return new SimplePageBottomButtonWithBackPlateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for simple_page_bottom_button_with_back_plate is invalid. Received: " + tag);
      }
      case  LAYOUT_STORAGESTATUS: {
        if ("layout/storage_status_0".equals(tag)) {
          return new StorageStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for storage_status is invalid. Received: " + tag);
      }
      case  LAYOUT_SYSTEMBANNER: {
        if ("layout/system_banner_0".equals(tag)) {
          return new SystemBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for system_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_TABINFOVIEW: {
        if ("layout/tab_info_view_0".equals(tag)) {
          return new TabInfoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_info_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TOBEINSTALLEDCONTENTROW: {
        if ("layout/to_be_installed_content_row_0".equals(tag)) {
          return new ToBeInstalledContentRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for to_be_installed_content_row is invalid. Received: " + tag);
      }
      case  LAYOUT_TUTORIALSPEAKER: {
        if ("layout/tutorial_speaker_0".equals(tag)) {
          return new TutorialSpeakerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tutorial_speaker is invalid. Received: " + tag);
      }
      case  LAYOUT_TVCONFIGCAMERAROW: {
        if ("layout/tv_config_camera_row_0".equals(tag)) {
          return new TvConfigCameraRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tv_config_camera_row is invalid. Received: " + tag);
      }
      case  LAYOUT_USERLISTITEM: {
        if ("layout/user_list_item_0".equals(tag)) {
          return new UserListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_USERROLELISTCATEGORY: {
        if ("layout/user_role_list_category_0".equals(tag)) {
          return new UserRoleListCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_role_list_category is invalid. Received: " + tag);
      }
      case  LAYOUT_VERSIONPREFERENCE: {
        if ("layout/version_preference_0".equals(tag)) {
          return new VersionPreferenceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for version_preference is invalid. Received: " + tag);
      }
      // The shortest tag in the set. Because the comparison is exact, a longer tag that merely
      // starts with "layout/video" does not select this case.
      case  LAYOUT_VIDEO: {
        if ("layout/video_0".equals(tag)) {
          return new VideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video is invalid. Received: " + tag);
      }
      // Highest internal id, 87, and the last case of the second block. A layout sorting after
      // viewer_role_card would take 88 and belong to this same block, since (88 - 1) / 50 = 1.
      case  LAYOUT_VIEWERROLECARD: {
        if ("layout/viewer_role_card_0".equals(tag)) {
          return new ViewerRoleCardBindingImpl(component, view);
        }
        // Last throw of the mapper. Like every other case, a wrong tag for viewer_role_card is
        // reported with the value received.
        throw new IllegalArgumentException("The tag for viewer_role_card is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 51..87, which getDataBinder never routes here. Every matched
    // case above either returns or throws.
    return null;
  }

  /**
   * Returns the binding for a layout inflated with a single root view. Trace for fragment_live:
   * its R.layout value maps to 47, (47 - 1) / 50 = 0 selects internalGetViewDataBinding0, and case
   * 47 returns a new FragmentLiveBindingImpl if the tag is "layout/fragment_live_0". A layout id
   * missing from the table returns null without reading the view. A known id with a null view
   * raises NullPointerException at getTag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for any int that the static block never put, whether it is a
    // valid resource id or not.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a known layout reaches the tag check. For every other id the view is never touched, so
    // even a null view gives null here.
    if(localizedLayoutId > 0) {
      // The tag is read once and handed down. The dispatch methods compare it but do not call
      // getTag again.
      final Object tag = view.getTag();
      // An untagged root throws a plain RuntimeException, while a tag with the wrong value throws
      // IllegalArgumentException in the dispatch methods. A caller that wants to catch both must
      // catch RuntimeException, their common superclass.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits internal ids into blocks of 50. Ids 1 to 50 give (id-1)/50 = 0 and go to
      // internalGetViewDataBinding0. Ids 51 to 87 give 1 and go to internalGetViewDataBinding1.
      // For example, id 50 gives 49/50 = 0 and id 51 gives 50/50 = 1. Each LAYOUT_ constant's case
      // must sit in the method its block selects. A case placed in the other method is never
      // reached, and the call falls through to null. An id of 101 or more would give block 2,
      // which has no case here, so it would also return null.
      switch((localizedLayoutId-1)/50) {
        // Ids 1 to 50 come here.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 87 come here.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for ids not in INTERNAL_LAYOUT_ID_LOOKUP. A known id returns or throws inside one of
    // the two blocks, because each value from 1 to 87 has a case in the method its block selects.
    return null;
  }

  /**
   * Entry point for a layout inflated as several root views. A null or empty array returns null.
   * For a known layout only the first view's tag is read, and a missing tag throws
   * RuntimeException. In every other outcome this method returns null, for known and unknown
   * layouts alike, without calling either dispatch method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Views after the first are not examined. A null element at index 0 raises
      // NullPointerException at getTag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag back to the R.layout value of its layout, returning 0 for a null or
   * unknown tag. The match is exact and case-sensitive. "layout/video_0" gives R.layout.video,
   * which INTERNAL_LAYOUT_ID_LOOKUP then turns into 86, while "layout/Video_0" or "layout/video_1"
   * give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before sKeys is touched means a null tag does not trigger loading of
    // InnerLayoutIdLookup or the 87 puts of its static block.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys runs InnerLayoutIdLookup's static initialiser. HashMap.get returns
    // null for a tag that was never put.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes first because unboxing a null Integer into the int result would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reads a name straight from InnerBrLookup with no fallback. Keys 0 to 147 return their string,
   * for instance 144 gives "viewModel" and 147 gives "warningTitle". Any other int, such as 148 or
   * -1, gets SparseArray's default of null, so callers must handle null, unlike getLayoutId, which
   * returns 0.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and runs its 148 puts once. Later calls only do a
    // binary-search lookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names the mappers of the libraries whose bindable layouts this module can use. The list
   * capacity of 3 equals the three entries added. Each call creates fresh mapper instances rather
   * than reusing earlier ones.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result  = new ArrayList<DataBinderMapper>(3);
    // The list holds the androidx base-adapters mapper first, then the mappers of the
    // lib.doorstation and lib.ptz packages. Adding a dependency means adding one more line here
    // and raising the capacity to keep it exact.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dortedex.lib.doorstation.DataBinderMapperImpl());
    result.add(new com.dortedex.lib.ptz.DataBinderMapperImpl());
    // The ArrayList is returned directly, so whoever receives it can modify it without affecting
    // later calls, which build a new list.
    return result;
  }

  /**
   * Holds the int-to-name table read by convertBrIdToString. Keys run densely from 0 to 147. From
   * key 1 upward the names rise in code-point order, which puts uppercase before lowercase:
   * "UserRoleViewModel" at 1 comes before "aboutViewModel" at 2. Because it is a nested class, its
   * static block runs only when sKeys is first read.
   */
  private static class InnerBrLookup {
    /**
     * 148 slots hold keys 0 to 147 exactly. Since the puts use rising keys, each new entry goes at
     * the end of SparseArray's sorted arrays and no earlier entry has to move.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(148);

    static {
      // Key 0 holds "_all", the name the data binding library uses for the id that signals a
      // change to every property. It stands outside the sorted run that starts at key 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "UserRoleViewModel");
      sKeys.put(2, "aboutViewModel");
      sKeys.put(3, "actionButtonsShown");
      sKeys.put(4, "activity");
      sKeys.put(5, "addDevicesMenuItemViewModel");
      sKeys.put(6, "additionalTextRecourse");
      sKeys.put(7, "advancedSettingsButtonViewModel");
      sKeys.put(8, "animationViewModel");
      sKeys.put(9, "backgroundColor");
      sKeys.put(10, "blockingViewVisibility");
      sKeys.put(11, "bottomMargin");
      sKeys.put(12, "buttonViewModel");
      sKeys.put(13, "callDuration");
      sKeys.put(14, "callViewModel");
      sKeys.put(15, "callerName");
      sKeys.put(16, "checkboxVisibility");
      sKeys.put(17, "clickHandler");
      sKeys.put(18, "clickListener");
      sKeys.put(19, "closeClickListener");
      sKeys.put(20, "configIconVisible");
      sKeys.put(21, "configurationVisibility");
      sKeys.put(22, "currentFirmwareVersion");
      sKeys.put(23, "deviceActionsViewModel");
      sKeys.put(24, "deviceListVisible");
      sKeys.put(25, "deviceStorageViewModel");
      sKeys.put(26, "deviceTextInfoVisible");
      sKeys.put(27, "deviceVideoSourcesViewModel");
      sKeys.put(28, "devicesViewModel");
      sKeys.put(29, "dimmedVideoOverlayVisible");
      sKeys.put(30, "discoveryListVisibility");
      sKeys.put(31, "discoveryViewModel");
      sKeys.put(32, "editRecipientViewModel");
      sKeys.put(33, "editRoleViewModel");
      sKeys.put(34, "editUserRoleViewModel");
      // "enabled" here and "isEnabled" at 55 are separate keys. convertBrIdToString returns
      // exactly the stored string, so 35 gives "enabled" and 55 gives "isEnabled".
      sKeys.put(35, "enabled");
      sKeys.put(36, "event");
      sKeys.put(37, "exportProgressViewModel");
      sKeys.put(38, "firmwareStatusViewModel");
      sKeys.put(39, "fragment");
      sKeys.put(40, "geoIconVisibility");
      sKeys.put(41, "horizontalProgressBarProgress");
      sKeys.put(42, "icon");
      sKeys.put(43, "iconAlpha");
      sKeys.put(44, "iconId");
      sKeys.put(45, "infoViewIcon");
      sKeys.put(46, "infoViewMessage");
      sKeys.put(47, "infoViewTitle");
      sKeys.put(48, "infoViewVisible");
      sKeys.put(49, "initialPtzModeState");
      sKeys.put(50, "inputPasswordViewModel");
      sKeys.put(51, "installationIconVisibility");
      sKeys.put(52, "installationIndicatorViewModel");
      sKeys.put(53, "installationOngoingTextResource");
      sKeys.put(54, "installationVisibility");
      sKeys.put(55, "isEnabled");
      sKeys.put(56, "isWarningVisible");
      sKeys.put(57, "jumpToNextButtonColor");
      sKeys.put(58, "jumpToNextButtonEnabled");
      sKeys.put(59, "jumpToPreviousButtonColor");
      sKeys.put(60, "jumpToPreviousButtonEnabled");
      sKeys.put(61, "liveVisibility");
      sKeys.put(62, "loading");
      sKeys.put(63, "loadingAnimationVisible");
      sKeys.put(64, "loadingSpinnerVisible");
      sKeys.put(65, "loginViewModel");
      sKeys.put(66, "manageVisibility");
      sKeys.put(67, "markAllAsSeenViewModel");
      sKeys.put(68, "model");
      sKeys.put(69, "modelVisibility");
      sKeys.put(70, "multiviewViewModel");
      sKeys.put(71, "multiviewVisible");
      sKeys.put(72, "name");
      sKeys.put(73, "nameColor");
      sKeys.put(74, "nameConfigurationViewModel");
      sKeys.put(75, "noDevicesTextVisibility");
      sKeys.put(76, "noVideoViewClickListener");
      sKeys.put(77, "noVideoViewVisible");
      sKeys.put(78, "offlineLandingViewModel");
      sKeys.put(79, "offlineSecurityViewModel");
      sKeys.put(80, "ongoing");
      sKeys.put(81, "ongoingCallDurationString");
      sKeys.put(82, "optionIcon");
      sKeys.put(83, "optionText");
      sKeys.put(84, "playButtonColor");
      sKeys.put(85, "playButtonIcon");
      sKeys.put(86, "playButtonTitle");
      sKeys.put(87, "playPauseButtonEnabled");
      sKeys.put(88, "playSpeed");
      sKeys.put(89, "playbackVisibility");
      sKeys.put(90, "plotAreaViewModel");
      sKeys.put(91, "presetsViewModel");
      sKeys.put(92, "progressIndicatorVisibility");
      sKeys.put(93, "progressVisibility");
      sKeys.put(94, "ptzViewViewModel");
      sKeys.put(95, "ptzViewVisible");
      sKeys.put(96, "recipientEmailViewModel");
      sKeys.put(97, "refreshEnabled");
      sKeys.put(98, "refreshIndicatorViewModel");
      sKeys.put(99, "refreshing");
      sKeys.put(100, "removeDeviceViewModel");
      sKeys.put(101, "removeUserViewModel");
      sKeys.put(102, "restartDeviceViewModel");
      sKeys.put(103, "roleIconId");
      sKeys.put(104, "roleTitle");
      sKeys.put(105, "rowClickable");
      sKeys.put(106, "scrubViewVisible");
      sKeys.put(107, "selectedDevicesText");
      sKeys.put(108, "selectedSpeakerName");
      sKeys.put(109, "selectedSpeakerNameEnabled");
      sKeys.put(110, "selectionDrawable");
      sKeys.put(111, "sideDrawerViewModel");
      sKeys.put(112, "siteNameViewModel");
      sKeys.put(113, "snapshotAlphaValue");
      sKeys.put(114, "snapshotVisibility");
      sKeys.put(115, "speakerFABEnabled");
      sKeys.put(116, "speakerFABViewModel");
      sKeys.put(117, "speakerFABVisible");
      sKeys.put(118, "stageEnabled");
      sKeys.put(119, "stageSwitchVisible");
      sKeys.put(120, "startSiteInstallationButtonVisible");
      sKeys.put(121, "status");
      sKeys.put(122, "statusArgument");
      sKeys.put(123, "statusResId");
      sKeys.put(124, "statusText");
      sKeys.put(125, "statusTitle");
      sKeys.put(126, "statusTitleColor");
      sKeys.put(127, "statusTitleVisibility");
      sKeys.put(128, "subText");
      sKeys.put(129, "subTextColor");
      sKeys.put(130, "subTitle");
      sKeys.put(131, "switchViewModel");
      sKeys.put(132, "textColor");
      sKeys.put(133, "textResource");
      sKeys.put(134, "title");
      sKeys.put(135, "tryAgainButtonVisible");
      sKeys.put(136, "tryAgainClickListener");
      sKeys.put(137, "tvConfigurationMenuItemViewModel");
      sKeys.put(138, "tvConfigurationViewModel");
      sKeys.put(139, "unlimited");
      sKeys.put(140, "videoProgressVisible");
      sKeys.put(141, "videoViewControllerViewVisible");
      sKeys.put(142, "videoViewFocused");
      sKeys.put(143, "videoViewVisible");
      sKeys.put(144, "viewModel");
      sKeys.put(145, "visible");
      sKeys.put(146, "warningText");
      // Last key. convertBrIdToString(148) finds nothing and returns null.
      sKeys.put(147, "warningTitle");
    }
  }

  /**
   * Tag to R.layout id table used by getLayoutId, with one key per layout of this module (87 in
   * all). It is initialised on the first call to getLayoutId. With an initial capacity of 87,
   * HashMap rounds its table to 128 buckets, giving a threshold of 128 × 0.75 = 96, so the 87
   * entries fit without a resize.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(87);

    static {
      // Each key is the same literal the matching case in the dispatch methods compares against. A
      // round trip works only if both agree: getLayoutId("layout/activity_installation_0") gives
      // R.layout.activity_installation, which maps to 1 and selects the case expecting that same
      // tag.
      sKeys.put("layout/activity_installation_0", com.dortedex.companion.R.layout.activity_installation);
      sKeys.put("layout/activity_invitation_0", com.dortedex.companion.R.layout.activity_invitation);
      sKeys.put("layout/activity_live_0", com.dortedex.companion.R.layout.activity_live);
      sKeys.put("layout/activity_login_0", com.dortedex.companion.R.layout.activity_login);
      sKeys.put("layout/activity_navigation_wrapper_0", com.dortedex.companion.R.layout.activity_navigation_wrapper);
      sKeys.put("layout/activity_playback_0", com.dortedex.companion.R.layout.activity_playback);
      sKeys.put("layout/activity_recording_area_0", com.dortedex.companion.R.layout.activity_recording_area);
      sKeys.put("layout/activity_report_a_problem_0", com.dortedex.companion.R.layout.activity_report_a_problem);
      sKeys.put("layout/activity_report_a_problem_done_0", com.dortedex.companion.R.layout.activity_report_a_problem_done);
      sKeys.put("layout/activity_test_0", com.dortedex.companion.R.layout.activity_test);
      sKeys.put("layout/activity_tv_configuration_0", com.dortedex.companion.R.layout.activity_tv_configuration);
      sKeys.put("layout/admin_role_card_0", com.dortedex.companion.R.layout.admin_role_card);
      sKeys.put("layout/badge_view_0", com.dortedex.companion.R.layout.badge_view);
      sKeys.put("layout/configuration_toggle_0", com.dortedex.companion.R.layout.configuration_toggle);
      sKeys.put("layout/device_config_video_source_list_item_0", com.dortedex.companion.R.layout.device_config_video_source_list_item);
      sKeys.put("layout/device_config_video_sources_0", com.dortedex.companion.R.layout.device_config_video_sources);
      sKeys.put("layout/devices_device_row_0", com.dortedex.companion.R.layout.devices_device_row);
      sKeys.put("layout/devices_header_row_0", com.dortedex.companion.R.layout.devices_header_row);
      sKeys.put("layout/dialog_custom_action_list_0", com.dortedex.companion.R.layout.dialog_custom_action_list);
      sKeys.put("layout/dialog_custom_action_list_item_0", com.dortedex.companion.R.layout.dialog_custom_action_list_item);
      sKeys.put("layout/dialog_speakers_list_0", com.dortedex.companion.R.layout.dialog_speakers_list);
      sKeys.put("layout/dialog_speakers_list_item_0", com.dortedex.companion.R.layout.dialog_speakers_list_item);
      sKeys.put("layout/email_card_0", com.dortedex.companion.R.layout.email_card);
      sKeys.put("layout/events_row_0", com.dortedex.companion.R.layout.events_row);
      sKeys.put("layout/export_progress_activity_0", com.dortedex.companion.R.layout.export_progress_activity);
      sKeys.put("layout/export_progress_view_0", com.dortedex.companion.R.layout.export_progress_view);
      sKeys.put("layout/export_result_view_0", com.dortedex.companion.R.layout.export_result_view);
      sKeys.put("layout/firmware_device_row_0", com.dortedex.companion.R.layout.firmware_device_row);
      sKeys.put("layout/firmware_header_row_0", com.dortedex.companion.R.layout.firmware_header_row);
      sKeys.put("layout/fragment_add_user_greeting_0", com.dortedex.companion.R.layout.fragment_add_user_greeting);
      sKeys.put("layout/fragment_add_user_set_user_role_0", com.dortedex.companion.R.layout.fragment_add_user_set_user_role);
      sKeys.put("layout/fragment_device_action_cell_0", com.dortedex.companion.R.layout.fragment_device_action_cell);
      sKeys.put("layout/fragment_device_action_cell_with_icon_0", com.dortedex.companion.R.layout.fragment_device_action_cell_with_icon);
      sKeys.put("layout/fragment_device_config_0", com.dortedex.companion.R.layout.fragment_device_config);
      sKeys.put("layout/fragment_devices_0", com.dortedex.companion.R.layout.fragment_devices);
      sKeys.put("layout/fragment_edit_invitation_options_0", com.dortedex.companion.R.layout.fragment_edit_invitation_options);
      sKeys.put("layout/fragment_edit_user_options_0", com.dortedex.companion.R.layout.fragment_edit_user_options);
      sKeys.put("layout/fragment_event_options_0", com.dortedex.companion.R.layout.fragment_event_options);
      sKeys.put("layout/fragment_events_0", com.dortedex.companion.R.layout.fragment_events);
      sKeys.put("layout/fragment_firmware_upgrade_0", com.dortedex.companion.R.layout.fragment_firmware_upgrade);
      sKeys.put("layout/fragment_input_password_0", com.dortedex.companion.R.layout.fragment_input_password);
      sKeys.put("layout/fragment_installation_greeting_0", com.dortedex.companion.R.layout.fragment_installation_greeting);
      sKeys.put("layout/fragment_installation_set_organisation_name_0", com.dortedex.companion.R.layout.fragment_installation_set_organisation_name);
      sKeys.put("layout/fragment_installation_set_site_name_0", com.dortedex.companion.R.layout.fragment_installation_set_site_name);
      sKeys.put("layout/fragment_installing_devices_0", com.dortedex.companion.R.layout.fragment_installing_devices);
      sKeys.put("layout/fragment_licenses_0", com.dortedex.companion.R.layout.fragment_licenses);
      sKeys.put("layout/fragment_live_0", com.dortedex.companion.R.layout.fragment_live);
      sKeys.put("layout/fragment_multiview_0", com.dortedex.companion.R.layout.fragment_multiview);
      sKeys.put("layout/fragment_prepare_devices_0", com.dortedex.companion.R.layout.fragment_prepare_devices);
      sKeys.put("layout/fragment_select_devices_0", com.dortedex.companion.R.layout.fragment_select_devices);
      sKeys.put("layout/fragment_send_invitation_0", com.dortedex.companion.R.layout.fragment_send_invitation);
      sKeys.put("layout/fragment_set_recipient_email_0", com.dortedex.companion.R.layout.fragment_set_recipient_email);
      sKeys.put("layout/fragment_to_be_installed_0", com.dortedex.companion.R.layout.fragment_to_be_installed);
      sKeys.put("layout/fragment_unlock_recorders_0", com.dortedex.companion.R.layout.fragment_unlock_recorders);
      sKeys.put("layout/fragment_user_management_0", com.dortedex.companion.R.layout.fragment_user_management);
      sKeys.put("layout/framestep_controls_0", com.dortedex.companion.R.layout.framestep_controls);
      sKeys.put("layout/installation_card_0", com.dortedex.companion.R.layout.installation_card);
      sKeys.put("layout/installation_failed_devices_device_row_0", com.dortedex.companion.R.layout.installation_failed_devices_device_row);
      sKeys.put("layout/invitation_card_0", com.dortedex.companion.R.layout.invitation_card);
      sKeys.put("layout/large_title_0", com.dortedex.companion.R.layout.large_title);
      sKeys.put("layout/legacy_tab_info_view_0", com.dortedex.companion.R.layout.legacy_tab_info_view);
      sKeys.put("layout/list_item_onboarding_0", com.dortedex.companion.R.layout.list_item_onboarding);
      sKeys.put("layout/navigation_info_banner_0", com.dortedex.companion.R.layout.navigation_info_banner);
      sKeys.put("layout/observable_page_bottom_button_with_back_plate_0", com.dortedex.companion.R.layout.observable_page_bottom_button_with_back_plate);
      sKeys.put("layout/offline_landing_0", com.dortedex.companion.R.layout.offline_landing);
      // As in the case and the constant, the key uses ongoinginstallationlayout unchanged, with no
      // underscores added.
      sKeys.put("layout/ongoinginstallationlayout_0", com.dortedex.companion.R.layout.ongoinginstallationlayout);
      sKeys.put("layout/operator_role_card_0", com.dortedex.companion.R.layout.operator_role_card);
      sKeys.put("layout/page_bottom_button_with_back_plate_0", com.dortedex.companion.R.layout.page_bottom_button_with_back_plate);
      sKeys.put("layout/prompt_password_0", com.dortedex.companion.R.layout.prompt_password);
      sKeys.put("layout/recording_rules_0", com.dortedex.companion.R.layout.recording_rules);
      sKeys.put("layout/role_card_access_rights_0", com.dortedex.companion.R.layout.role_card_access_rights);
      sKeys.put("layout/role_card_header_0", com.dortedex.companion.R.layout.role_card_header);
      sKeys.put("layout/role_card_summary_0", com.dortedex.companion.R.layout.role_card_summary);
      sKeys.put("layout/select_devices_device_row_0", com.dortedex.companion.R.layout.select_devices_device_row);
      sKeys.put("layout/sheet_dialog_user_option_0", com.dortedex.companion.R.layout.sheet_dialog_user_option);
      sKeys.put("layout/simple_page_bottom_button_with_back_plate_0", com.dortedex.companion.R.layout.simple_page_bottom_button_with_back_plate);
      sKeys.put("layout/storage_status_0", com.dortedex.companion.R.layout.storage_status);
      sKeys.put("layout/system_banner_0", com.dortedex.companion.R.layout.system_banner);
      sKeys.put("layout/tab_info_view_0", com.dortedex.companion.R.layout.tab_info_view);
      sKeys.put("layout/to_be_installed_content_row_0", com.dortedex.companion.R.layout.to_be_installed_content_row);
      sKeys.put("layout/tutorial_speaker_0", com.dortedex.companion.R.layout.tutorial_speaker);
      sKeys.put("layout/tv_config_camera_row_0", com.dortedex.companion.R.layout.tv_config_camera_row);
      sKeys.put("layout/user_list_item_0", com.dortedex.companion.R.layout.user_list_item);
      sKeys.put("layout/user_role_list_category_0", com.dortedex.companion.R.layout.user_role_list_category);
      sKeys.put("layout/version_preference_0", com.dortedex.companion.R.layout.version_preference);
      sKeys.put("layout/video_0", com.dortedex.companion.R.layout.video);
      // Final key; the table holds 87 tags, one for each put in INTERNAL_LAYOUT_ID_LOOKUP. A tag
      // added here without a put there would make getLayoutId return an R.layout value for which
      // getDataBinder returns null.
      sKeys.put("layout/viewer_role_card_0", com.dortedex.companion.R.layout.viewer_role_card);
    }
  }
}
