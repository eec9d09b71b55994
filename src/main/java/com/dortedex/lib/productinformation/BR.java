/*
 * Assigns each listed name a unique int id as a public compile-time constant, with no other code.
 * _all takes 0, and the other 147 names take 1 through 147 without gaps, in case-sensitive ASCII
 * order of the name. Because these are compile-time constants, Java copies their values into every
 * class that reads them. A changed value therefore only reaches callers that are recompiled.
 */
package com.dortedex.lib.productinformation;

/**
 * Declares only static constants and no constructor, so Java supplies a public no-argument one,
 * and an instance holds no state.
 */
public class BR {
  /**
   * _all stays at 0 ahead of the sorted names even though an underscore sorts after uppercase
   * letters in ASCII, so it is a fixed slot rather than part of the order.
   */
  public static final int _all = 0;

  /**
   * The sort is case-sensitive: this capitalized name takes 1, ahead of the lowercase
   * aboutViewModel at 2.
   */
  public static final int UserRoleViewModel = 1;

  public static final int aboutViewModel = 2;

  public static final int actionButtonsShown = 3;

  public static final int activity = 4;

  public static final int addDevicesMenuItemViewModel = 5;

  public static final int additionalTextRecourse = 6;

  public static final int advancedSettingsButtonViewModel = 7;

  public static final int animationViewModel = 8;

  public static final int backgroundColor = 9;

  public static final int blockingViewVisibility = 10;

  public static final int bottomMargin = 11;

  public static final int buttonViewModel = 12;

  public static final int callDuration = 13;

  /**
   * Adding a name in its sorted place, for example between callDuration (13) and callViewModel
   * (14), would push callViewModel and every later constant up by one.
   */
  public static final int callViewModel = 14;

  public static final int callerName = 15;

  public static final int checkboxVisibility = 16;

  public static final int clickHandler = 17;

  public static final int clickListener = 18;

  public static final int closeClickListener = 19;

  public static final int configIconVisible = 20;

  public static final int configurationVisibility = 21;

  public static final int currentFirmwareVersion = 22;

  public static final int deviceActionsViewModel = 23;

  public static final int deviceListVisible = 24;

  public static final int deviceStorageViewModel = 25;

  public static final int deviceTextInfoVisible = 26;

  public static final int deviceVideoSourcesViewModel = 27;

  public static final int devicesViewModel = 28;

  public static final int dimmedVideoOverlayVisible = 29;

  public static final int discoveryListVisibility = 30;

  public static final int discoveryViewModel = 31;

  public static final int editRecipientViewModel = 32;

  public static final int editRoleViewModel = 33;

  public static final int editUserRoleViewModel = 34;

  /**
   * enabled (35) and isEnabled (55) are separate ids with different values, so one cannot stand in
   * for the other.
   */
  public static final int enabled = 35;

  public static final int event = 36;

  public static final int exportProgressViewModel = 37;

  public static final int firmwareStatusViewModel = 38;

  public static final int fragment = 39;

  public static final int geoIconVisibility = 40;

  public static final int horizontalProgressBarProgress = 41;

  public static final int icon = 42;

  public static final int iconAlpha = 43;

  public static final int iconId = 44;

  /**
   * Names sharing a prefix sit together only because of the sort, so infoViewIcon through
   * infoViewVisible take 45 to 48.
   */
  public static final int infoViewIcon = 45;

  public static final int infoViewMessage = 46;

  public static final int infoViewTitle = 47;

  public static final int infoViewVisible = 48;

  public static final int initialPtzModeState = 49;

  public static final int inputPasswordViewModel = 50;

  public static final int installationIconVisibility = 51;

  public static final int installationIndicatorViewModel = 52;

  public static final int installationOngoingTextResource = 53;

  public static final int installationVisibility = 54;

  public static final int isEnabled = 55;

  public static final int isWarningVisible = 56;

  public static final int jumpToNextButtonColor = 57;

  public static final int jumpToNextButtonEnabled = 58;

  public static final int jumpToPreviousButtonColor = 59;

  public static final int jumpToPreviousButtonEnabled = 60;

  public static final int liveVisibility = 61;

  public static final int loading = 62;

  public static final int loadingAnimationVisible = 63;

  public static final int loadingSpinnerVisible = 64;

  public static final int loginViewModel = 65;

  public static final int manageVisibility = 66;

  public static final int markAllAsSeenViewModel = 67;

  public static final int model = 68;

  public static final int modelVisibility = 69;

  public static final int multiviewViewModel = 70;

  public static final int multiviewVisible = 71;

  /**
   * A name that is a prefix of another comes first, so name (72) precedes nameColor (73) and
   * nameConfigurationViewModel (74).
   */
  public static final int name = 72;

  public static final int nameColor = 73;

  public static final int nameConfigurationViewModel = 74;

  public static final int noDevicesTextVisibility = 75;

  public static final int noVideoViewClickListener = 76;

  public static final int noVideoViewVisible = 77;

  public static final int offlineLandingViewModel = 78;

  public static final int offlineSecurityViewModel = 79;

  public static final int ongoing = 80;

  public static final int ongoingCallDurationString = 81;

  public static final int optionIcon = 82;

  public static final int optionText = 83;

  public static final int playButtonColor = 84;

  public static final int playButtonIcon = 85;

  public static final int playButtonTitle = 86;

  public static final int playPauseButtonEnabled = 87;

  public static final int playSpeed = 88;

  public static final int playbackVisibility = 89;

  public static final int plotAreaViewModel = 90;

  public static final int presetsViewModel = 91;

  public static final int progressIndicatorVisibility = 92;

  public static final int progressVisibility = 93;

  public static final int ptzViewViewModel = 94;

  public static final int ptzViewVisible = 95;

  public static final int recipientEmailViewModel = 96;

  public static final int refreshEnabled = 97;

  public static final int refreshIndicatorViewModel = 98;

  public static final int refreshing = 99;

  public static final int removeDeviceViewModel = 100;

  public static final int removeUserViewModel = 101;

  public static final int restartDeviceViewModel = 102;

  public static final int roleIconId = 103;

  public static final int roleTitle = 104;

  public static final int rowClickable = 105;

  public static final int scrubViewVisible = 106;

  public static final int selectedDevicesText = 107;

  public static final int selectedSpeakerName = 108;

  public static final int selectedSpeakerNameEnabled = 109;

  public static final int selectionDrawable = 110;

  public static final int sideDrawerViewModel = 111;

  public static final int siteNameViewModel = 112;

  public static final int snapshotAlphaValue = 113;

  public static final int snapshotVisibility = 114;

  /**
   * Within a shared prefix the suffix decides the order. Enabled (115) comes before ViewModel
   * (116), which comes before Visible (117), since E precedes V and e precedes s.
   */
  public static final int speakerFABEnabled = 115;

  public static final int speakerFABViewModel = 116;

  public static final int speakerFABVisible = 117;

  public static final int stageEnabled = 118;

  public static final int stageSwitchVisible = 119;

  public static final int startSiteInstallationButtonVisible = 120;

  /**
   * status is followed by the six longer names it prefixes, which take 122 to 127.
   */
  public static final int status = 121;

  public static final int statusArgument = 122;

  public static final int statusResId = 123;

  public static final int statusText = 124;

  public static final int statusTitle = 125;

  public static final int statusTitleColor = 126;

  public static final int statusTitleVisibility = 127;

  public static final int subText = 128;

  public static final int subTextColor = 129;

  public static final int subTitle = 130;

  public static final int switchViewModel = 131;

  public static final int textColor = 132;

  public static final int textResource = 133;

  public static final int title = 134;

  public static final int tryAgainButtonVisible = 135;

  public static final int tryAgainClickListener = 136;

  public static final int tvConfigurationMenuItemViewModel = 137;

  public static final int tvConfigurationViewModel = 138;

  public static final int unlimited = 139;

  public static final int videoProgressVisible = 140;

  public static final int videoViewControllerViewVisible = 141;

  public static final int videoViewFocused = 142;

  public static final int videoViewVisible = 143;

  /**
   * viewModel (144) differs from every name ending in ViewModel, such as aboutViewModel at 2. It
   * sorts after videoViewVisible because d precedes e.
   */
  public static final int viewModel = 144;

  public static final int visible = 145;

  public static final int warningText = 146;

  /**
   * The highest id is 147, so the table holds 148 values from 0 to 147. A new name sorting after
   * warningTitle would take 148 without moving any other value.
   */
  public static final int warningTitle = 147;
}
