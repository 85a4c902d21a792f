/*
 * Fills a map supplied by the caller with bridge functions. Each key is the service name, a colon
 * and the function name. Each value is a BridgeData holding those two parts plus the handler's
 * fully qualified class name as a string. The 134 entries are grouped by service, with services in
 * sorted order and functions sorted by character code within each group, which makes a missing or
 * repeated key easy to spot when editing. Handler classes are named only in strings, so the
 * compiler does not check that they exist or that a rename kept them in step.
 */
package com.qualerel.simplebridge.generated;

import com.qualerel.simplebridge.BridgeData;

import java.util.HashMap;

/**
 * Bridge table of the app module: every @TcBridge function that the other tables do not hold.
 */
public class TcBridge__c0130093982a49eeb5d129b06b21473d {

	/**
	 * The map must not be null and is raw-typed. put replaces any value already under a key, so
	 * calling init twice leaves the same 134 entries, and a table called later overrides an
	 * earlier one's entry for a shared key.
	 */
	public static void init(HashMap map) {
		//_tc_ntv_bar
		map.put("_tc_ntv_bar:check_im_summary", new BridgeData("_tc_ntv_bar", "check_im_summary", "com.qualerel.android.module.webapp.bridge.navbar.CheckImSummary"));
		// The key repeats the two parts given to BridgeData, so "_tc_ntv_bar:set_navbar" holds
		// "_tc_ntv_bar" and "set_navbar".
		map.put("_tc_ntv_bar:set_navbar", new BridgeData("_tc_ntv_bar", "set_navbar", "com.qualerel.android.module.webapp.bridge.navbar.SetNavBar"));
		// set_navbar_hidden is its own key, apart from set_navbar, and only an exact match reaches
		// it.
		map.put("_tc_ntv_bar:set_navbar_hidden", new BridgeData("_tc_ntv_bar", "set_navbar_hidden", "com.qualerel.android.module.webapp.bridge.navbar.SetNavBarHidden"));
		// Class names are written out, not derived: toolbar here gives SetToolbarHidden, while
		// navbar above gave SetNavBar.
		map.put("_tc_ntv_bar:set_toolbar_hidden", new BridgeData("_tc_ntv_bar", "set_toolbar_hidden", "com.qualerel.android.module.webapp.bridge.navbar.SetToolbarHidden"));
		// Every _tc_ntv_bar class sits in the navbar package, not one named bar.
		map.put("_tc_ntv_bar:set_webview_back", new BridgeData("_tc_ntv_bar", "set_webview_back", "com.qualerel.android.module.webapp.bridge.navbar.SetWebviewBack"));
		// Back and forward are separate functions, each with its own key and class.
		map.put("_tc_ntv_bar:set_webview_forward", new BridgeData("_tc_ntv_bar", "set_webview_forward", "com.qualerel.android.module.webapp.bridge.navbar.SetWebviewForward"));
		// HashMap keys are case-sensitive, so the camel-case shareInfoFromH5 must be called
		// exactly as written.
		map.put("_tc_ntv_bar:shareInfoFromH5", new BridgeData("_tc_ntv_bar", "shareInfoFromH5", "com.qualerel.android.module.webapp.bridge.navbar.ShareInfoFromH5"));
		// shareInfoFromH5 sorts before share_social_msg because 'I' precedes '_' in character
		// code.
		map.put("_tc_ntv_bar:share_social_msg", new BridgeData("_tc_ntv_bar", "share_social_msg", "com.qualerel.android.module.webapp.bridge.navbar.ShareSocialMsg"));
		// share_weixin_msg has its own entry, separate from share_social_msg.
		map.put("_tc_ntv_bar:share_weixin_msg", new BridgeData("_tc_ntv_bar", "share_weixin_msg", "com.qualerel.android.module.webapp.bridge.navbar.ShareWeixinMsg"));
		// Renaming ShowNavBarCloseIcon means editing this string as well, since the compiler does
		// not see it.
		map.put("_tc_ntv_bar:show_navbar_close_icon", new BridgeData("_tc_ntv_bar", "show_navbar_close_icon", "com.qualerel.android.module.webapp.bridge.navbar.ShowNavBarCloseIcon"));
		// Last of the eleven _tc_ntv_bar entries.
		map.put("_tc_ntv_bar:show_navbar_popup", new BridgeData("_tc_ntv_bar", "show_navbar_popup", "com.qualerel.android.module.webapp.bridge.navbar.ShowNavBarPopup"));
		//_tc_ntv_datetime
		map.put("_tc_ntv_datetime:pick_common_calendar", new BridgeData("_tc_ntv_datetime", "pick_common_calendar", "com.qualerel.android.module.webapp.bridge.datetime.PickCommonCalendar"));
		// Datetime classes sit in a package named like the service suffix, datetime.
		map.put("_tc_ntv_datetime:pick_date", new BridgeData("_tc_ntv_datetime", "pick_date", "com.qualerel.android.module.webapp.bridge.datetime.PickDate"));
		// pick_date and pick_datetime are distinct keys, and a HashMap lookup never matches one by
		// the other's prefix.
		map.put("_tc_ntv_datetime:pick_datetime", new BridgeData("_tc_ntv_datetime", "pick_datetime", "com.qualerel.android.module.webapp.bridge.datetime.PickDatetime"));
		// Last of four _tc_ntv_datetime entries; pick_route_calendar maps to PickRouteCalendar.
		map.put("_tc_ntv_datetime:pick_route_calendar", new BridgeData("_tc_ntv_datetime", "pick_route_calendar", "com.qualerel.android.module.webapp.bridge.datetime.PickRouteCalendar"));
		//_tc_ntv_map
		map.put("_tc_ntv_map:app_locate", new BridgeData("_tc_ntv_map", "app_locate", "com.qualerel.android.module.webapp.bridge.map.AppLocate"));
		// Map classes sit in the map package; open_hotel_map maps to OpenHotelMap.
		map.put("_tc_ntv_map:open_hotel_map", new BridgeData("_tc_ntv_map", "open_hotel_map", "com.qualerel.android.module.webapp.bridge.map.OpenHotelMap"));
		// The service prefix keeps keys apart, so an open_navigation_map under another service
		// would not clash with this one.
		map.put("_tc_ntv_map:open_navigation_map", new BridgeData("_tc_ntv_map", "open_navigation_map", "com.qualerel.android.module.webapp.bridge.map.OpenNavigationMap"));
		// select_discovery_city sorts before select_disport_city because 'c' precedes 'p'.
		map.put("_tc_ntv_map:select_discovery_city", new BridgeData("_tc_ntv_map", "select_discovery_city", "com.qualerel.android.module.webapp.bridge.map.SelectDiscoveryCity"));
		// Each select_*_city function has its own class rather than sharing one.
		map.put("_tc_ntv_map:select_disport_city", new BridgeData("_tc_ntv_map", "select_disport_city", "com.qualerel.android.module.webapp.bridge.map.SelectDisportCity"));
		// select_train_city maps to SelectTrainCity in the same map package.
		map.put("_tc_ntv_map:select_train_city", new BridgeData("_tc_ntv_map", "select_train_city", "com.qualerel.android.module.webapp.bridge.map.SelectTrainCity"));
		// Last of seven _tc_ntv_map entries; the class name ShowMultiLonlats is kept as written.
		map.put("_tc_ntv_map:show_multi_lonlats", new BridgeData("_tc_ntv_map", "show_multi_lonlats", "com.qualerel.android.module.webapp.bridge.map.ShowMultiLonlats"));
		//_tc_ntv_mobileticket
		map.put("_tc_ntv_mobileticket:get_mobile_ticket_open_sdk_data", new BridgeData("_tc_ntv_mobileticket", "get_mobile_ticket_open_sdk_data", "com.qualerel.android.module.webapp.bridge.mobileticket.GetMobileTicket"));
		//_tc_ntv_pay
		map.put("_tc_ntv_pay:bind_card", new BridgeData("_tc_ntv_pay", "bind_card", "com.qualerel.android.module.webapp.bridge.pay.BindCard"));
		// Pay classes sit in the pay package; pay_alipay maps to PayAlipay.
		map.put("_tc_ntv_pay:pay_alipay", new BridgeData("_tc_ntv_pay", "pay_alipay", "com.qualerel.android.module.webapp.bridge.pay.PayAlipay"));
		// PayAlipayOpenAuth cannot be built from pay_alipaySign, so this line is where the call's
		// class is found.
		map.put("_tc_ntv_pay:pay_alipaySign", new BridgeData("_tc_ntv_pay", "pay_alipaySign", "com.qualerel.android.module.webapp.bridge.pay.PayAlipayOpenAuth"));
		// Within the pay_ prefix, pay_weixin sorts after pay_alipaySign.
		map.put("_tc_ntv_pay:pay_weixin", new BridgeData("_tc_ntv_pay", "pay_weixin", "com.qualerel.android.module.webapp.bridge.pay.PayWeixin"));
		// wallet_add and wallet_check use WebBridge-prefixed class names, unlike the other pay
		// entries.
		map.put("_tc_ntv_pay:wallet_add", new BridgeData("_tc_ntv_pay", "wallet_add", "com.qualerel.android.module.webapp.bridge.pay.WebBridgeWalletAdd"));
		// wallet_check maps to WebBridgeWalletCheck.
		map.put("_tc_ntv_pay:wallet_check", new BridgeData("_tc_ntv_pay", "wallet_check", "com.qualerel.android.module.webapp.bridge.pay.WebBridgeWalletCheck"));
		// Last of seven _tc_ntv_pay entries; wx_pay_score maps to PayWeixinScore.
		map.put("_tc_ntv_pay:wx_pay_score", new BridgeData("_tc_ntv_pay", "wx_pay_score", "com.qualerel.android.module.webapp.bridge.pay.PayWeixinScore"));
		//_tc_ntv_project
		map.put("_tc_ntv_project:open_comment_center", new BridgeData("_tc_ntv_project", "open_comment_center", "com.qualerel.android.module.webapp.bridge.project.OpenComentCenter"));
		// open_comment_center sorts before open_commentlist because '_' precedes 'l'.
		map.put("_tc_ntv_project:open_commentlist", new BridgeData("_tc_ntv_project", "open_commentlist", "com.qualerel.android.module.webapp.bridge.project.OpenCommentList"));
		// Project classes sit in the project package.
		map.put("_tc_ntv_project:open_face_recognition", new BridgeData("_tc_ntv_project", "open_face_recognition", "com.qualerel.android.module.webapp.bridge.project.OpenFaceRecognition"));
		// pick_flight_calendar is registered under _tc_ntv_project, not _tc_ntv_datetime, so its
		// key starts with the project prefix.
		map.put("_tc_ntv_project:pick_flight_calendar", new BridgeData("_tc_ntv_project", "pick_flight_calendar", "com.qualerel.android.module.webapp.bridge.project.PickFlightCalendar"));
		// The business and plain nonlogin order saves use separate keys and classes.
		map.put("_tc_ntv_project:save_business_nonlogin_orders", new BridgeData("_tc_ntv_project", "save_business_nonlogin_orders", "com.qualerel.android.module.webapp.bridge.project.SaveBusinessNonLoginOrders"));
		// save_nonlogin_orders maps to SaveNonLoginOrders, and update_nonlogin_orders below has
		// its own class.
		map.put("_tc_ntv_project:save_nonlogin_orders", new BridgeData("_tc_ntv_project", "save_nonlogin_orders", "com.qualerel.android.module.webapp.bridge.project.SaveNonLoginOrders"));
		// nonmember becomes NonMember in the class name.
		map.put("_tc_ntv_project:save_train_nonmember_order", new BridgeData("_tc_ntv_project", "save_train_nonmember_order", "com.qualerel.android.module.webapp.bridge.project.SaveTrainNonMemberOrder"));
		// Each of the three scan_* functions maps to its own class.
		map.put("_tc_ntv_project:scan_bank_card", new BridgeData("_tc_ntv_project", "scan_bank_card", "com.qualerel.android.module.webapp.bridge.project.ScanBankCard"));
		// scan_identity_card maps to ScanIdentityCard.
		map.put("_tc_ntv_project:scan_identity_card", new BridgeData("_tc_ntv_project", "scan_identity_card", "com.qualerel.android.module.webapp.bridge.project.ScanIdentityCard"));
		// scan_passport maps to ScanPassport.
		map.put("_tc_ntv_project:scan_passport", new BridgeData("_tc_ntv_project", "scan_passport", "com.qualerel.android.module.webapp.bridge.project.ScanPassport"));
		// select_vacation_dest maps to SelectVacationDest.
		map.put("_tc_ntv_project:select_vacation_dest", new BridgeData("_tc_ntv_project", "select_vacation_dest", "com.qualerel.android.module.webapp.bridge.project.SelectVacationDest"));
		// update_nonlogin_orders maps to UpdateNonLoginOrders.
		map.put("_tc_ntv_project:update_nonlogin_orders", new BridgeData("_tc_ntv_project", "update_nonlogin_orders", "com.qualerel.android.module.webapp.bridge.project.UpdateNonLoginOrders"));
		// trainorder becomes TrainOrder in the class name.
		map.put("_tc_ntv_project:update_trainorder_status", new BridgeData("_tc_ntv_project", "update_trainorder_status", "com.qualerel.android.module.webapp.bridge.project.UpdateTrainOrderStatus"));
		// Last of fourteen _tc_ntv_project entries.
		map.put("_tc_ntv_project:write_comment", new BridgeData("_tc_ntv_project", "write_comment", "com.qualerel.android.module.webapp.bridge.project.WriteComment"));
		//_tc_ntv_sale
		map.put("_tc_ntv_sale:get_redpackage", new BridgeData("_tc_ntv_sale", "get_redpackage", "com.qualerel.android.module.webapp.bridge.sale.GetRedPackage"));
		// Sale classes sit in the sale package, and get_redpackage_with_price is a key separate
		// from get_redpackage.
		map.put("_tc_ntv_sale:get_redpackage_with_price", new BridgeData("_tc_ntv_sale", "get_redpackage_with_price", "com.qualerel.android.module.webapp.bridge.sale.GetRedPackageWithPrice"));
		// Last of three _tc_ntv_sale entries.
		map.put("_tc_ntv_sale:select_redpackage", new BridgeData("_tc_ntv_sale", "select_redpackage", "com.qualerel.android.module.webapp.bridge.sale.SelectRedPackage"));
		//_tc_ntv_user
		map.put("_tc_ntv_user:check_lockpattern", new BridgeData("_tc_ntv_user", "check_lockpattern", "com.qualerel.android.module.webapp.bridge.user.CheckLockPattern"));
		// User classes sit in the user package.
		map.put("_tc_ntv_user:get_all_contacts", new BridgeData("_tc_ntv_user", "get_all_contacts", "com.qualerel.android.module.webapp.bridge.user.GetAllContacts"));
		// get_contacts maps to Get_Contacts, which keeps an underscore, unlike GetAllContacts
		// above.
		map.put("_tc_ntv_user:get_contacts", new BridgeData("_tc_ntv_user", "get_contacts", "com.qualerel.android.module.webapp.bridge.user.Get_Contacts"));
		// get_device_info maps to GetDeviceInfo.
		map.put("_tc_ntv_user:get_device_info", new BridgeData("_tc_ntv_user", "get_device_info", "com.qualerel.android.module.webapp.bridge.user.GetDeviceInfo"));
		// get_mailing_address maps to GetMailingAddress.
		map.put("_tc_ntv_user:get_mailing_address", new BridgeData("_tc_ntv_user", "get_mailing_address", "com.qualerel.android.module.webapp.bridge.user.GetMailingAddress"));
		// The business and plain traveler pickers use separate keys and classes.
		map.put("_tc_ntv_user:pick_business_common_travelers", new BridgeData("_tc_ntv_user", "pick_business_common_travelers", "com.qualerel.android.module.webapp.bridge.user.PickBusinessCommonTravelers"));
		// pick_common_travelers maps to PickCommonTravelers.
		map.put("_tc_ntv_user:pick_common_travelers", new BridgeData("_tc_ntv_user", "pick_common_travelers", "com.qualerel.android.module.webapp.bridge.user.PickCommonTravelers"));
		// query_blh_info maps to QueryBlhInfo as written.
		map.put("_tc_ntv_user:query_blh_info", new BridgeData("_tc_ntv_user", "query_blh_info", "com.qualerel.android.module.webapp.bridge.user.QueryBlhInfo"));
		// social_login_auth maps to SocialLoginAuth.
		map.put("_tc_ntv_user:social_login_auth", new BridgeData("_tc_ntv_user", "social_login_auth", "com.qualerel.android.module.webapp.bridge.user.SocialLoginAuth"));
		// user_login, user_logout and user_register each have their own class.
		map.put("_tc_ntv_user:user_login", new BridgeData("_tc_ntv_user", "user_login", "com.qualerel.android.module.webapp.bridge.user.UserLogin"));
		// user_logout maps to UserLogout.
		map.put("_tc_ntv_user:user_logout", new BridgeData("_tc_ntv_user", "user_logout", "com.qualerel.android.module.webapp.bridge.user.UserLogout"));
		// user_register maps to UserRegister.
		map.put("_tc_ntv_user:user_register", new BridgeData("_tc_ntv_user", "user_register", "com.qualerel.android.module.webapp.bridge.user.UserRegister"));
		// verify_biometry maps to BridgeBiometric, a name not built from the function name.
		map.put("_tc_ntv_user:verify_biometry", new BridgeData("_tc_ntv_user", "verify_biometry", "com.qualerel.android.module.webapp.bridge.user.BridgeBiometric"));
		// Last of fourteen _tc_ntv_user entries; verify_quickauth maps to BridgeQuickAuth.
		map.put("_tc_ntv_user:verify_quickauth", new BridgeData("_tc_ntv_user", "verify_quickauth", "com.qualerel.android.module.webapp.bridge.user.BridgeQuickAuth"));
		//_tc_ntv_util
		map.put("_tc_ntv_util:call_tel", new BridgeData("_tc_ntv_util", "call_tel", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeCallTel"));
		// Util classes sit in the utils package, and all but one carry a WebBridge prefix.
		map.put("_tc_ntv_util:cancel_alarm_info", new BridgeData("_tc_ntv_util", "cancel_alarm_info", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeCancelAlarmInfo"));
		// alarm becomes Reminder here: cancel_calendar_alarm maps to
		// WebBridgeCancelCalendarReminder.
		map.put("_tc_ntv_util:cancel_calendar_alarm", new BridgeData("_tc_ntv_util", "cancel_calendar_alarm", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeCancelCalendarReminder"));
		// capture_webview_img maps to WebBridgeCaptureWebviewImg.
		map.put("_tc_ntv_util:capture_webview_img", new BridgeData("_tc_ntv_util", "capture_webview_img", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeCaptureWebviewImg"));
		// The plural check_installed_packages maps to the singular WebBridgeCheckInstalledPackage.
		map.put("_tc_ntv_util:check_installed_packages", new BridgeData("_tc_ntv_util", "check_installed_packages", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeCheckInstalledPackage"));
		// check_online_entry maps to WebBridgeCheckOnlineEntry.
		map.put("_tc_ntv_util:check_online_entry", new BridgeData("_tc_ntv_util", "check_online_entry", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeCheckOnlineEntry"));
		// communicate_with_native maps to WebBridgeCommunicateWithNative.
		map.put("_tc_ntv_util:communicate_with_native", new BridgeData("_tc_ntv_util", "communicate_with_native", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeCommunicateWithNative"));
		// qrimage becomes QRImage in the class name.
		map.put("_tc_ntv_util:create_qrimage", new BridgeData("_tc_ntv_util", "create_qrimage", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeCreateQRImage"));
		// crop_photo maps to WebBridgeCropPhoto.
		map.put("_tc_ntv_util:crop_photo", new BridgeData("_tc_ntv_util", "crop_photo", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeCropPhoto"));
		// decrypt and encrypt are separate keys and classes.
		map.put("_tc_ntv_util:decrypt", new BridgeData("_tc_ntv_util", "decrypt", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeDecrypt"));
		// encrypt maps to WebBridgeEncrypt.
		map.put("_tc_ntv_util:encrypt", new BridgeData("_tc_ntv_util", "encrypt", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeEncrypt"));
		// get_alarm_info sorts before get_app_info because 'l' precedes 'p'.
		map.put("_tc_ntv_util:get_alarm_info", new BridgeData("_tc_ntv_util", "get_alarm_info", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeGetAlarmInfo"));
		// get_app_info maps to WebBridgeGetAppInfo.
		map.put("_tc_ntv_util:get_app_info", new BridgeData("_tc_ntv_util", "get_app_info", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeGetAppInfo"));
		// get_calendar_alarm maps to WebBridgeGetCalendarReminder, following the naming of the
		// cancel entry.
		map.put("_tc_ntv_util:get_calendar_alarm", new BridgeData("_tc_ntv_util", "get_calendar_alarm", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeGetCalendarReminder"));
		// get_clipboard pairs by name with set_clipboard further down; each has its own class.
		map.put("_tc_ntv_util:get_clipboard", new BridgeData("_tc_ntv_util", "get_clipboard", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeGetClipboard"));
		// In the util group, only this class lacks the WebBridge prefix.
		map.put("_tc_ntv_util:get_contacts_authorizationStatus", new BridgeData("_tc_ntv_util", "get_contacts_authorizationStatus", "com.qualerel.android.module.webapp.bridge.utils.GetContactsAuthorizationStatus"));
		// get_network_optimal and get_network_type are distinct keys.
		map.put("_tc_ntv_util:get_network_optimal", new BridgeData("_tc_ntv_util", "get_network_optimal", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeGetNetworkOptimal"));
		// get_network_type maps to WebBridgeGetNetworkType.
		map.put("_tc_ntv_util:get_network_type", new BridgeData("_tc_ntv_util", "get_network_type", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeGetNetworkType"));
		// get_order_attribution maps to WebBridgeGetAttributionData, not to a name built from the
		// key.
		map.put("_tc_ntv_util:get_order_attribution", new BridgeData("_tc_ntv_util", "get_order_attribution", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeGetAttributionData"));
		// The class name is spelled WebBridgeGetScreenBrightNess as written.
		map.put("_tc_ntv_util:get_screen_brightness", new BridgeData("_tc_ntv_util", "get_screen_brightness", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeGetScreenBrightNess"));
		// The timing and plain webapp cache functions use separate keys and classes.
		map.put("_tc_ntv_util:get_timing_webapp_cache", new BridgeData("_tc_ntv_util", "get_timing_webapp_cache", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeGetTimingWebappCache"));
		// get_webapp_cache maps to WebBridgeGetWebappCache.
		map.put("_tc_ntv_util:get_webapp_cache", new BridgeData("_tc_ntv_util", "get_webapp_cache", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeGetWebappCache"));
		// hotel_common_business is registered under _tc_ntv_util.
		map.put("_tc_ntv_util:hotel_common_business", new BridgeData("_tc_ntv_util", "hotel_common_business", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeHotelCommonBusiness"));
		// keyword_search maps to WebBridgeKeywordSearch.
		map.put("_tc_ntv_util:keyword_search", new BridgeData("_tc_ntv_util", "keyword_search", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeKeywordSearch"));
		// pick_image maps to WebBridgePickImage.
		map.put("_tc_ntv_util:pick_image", new BridgeData("_tc_ntv_util", "pick_image", "com.qualerel.android.module.webapp.bridge.utils.WebBridgePickImage"));
		// read_installed_app_Info ends in a capital I, and keys are case-sensitive.
		map.put("_tc_ntv_util:read_installed_app_Info", new BridgeData("_tc_ntv_util", "read_installed_app_Info", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeReadInstalledAppInfo"));
		// record_info_for_intelligent_recommendation maps to the matching WebBridge class.
		map.put("_tc_ntv_util:record_info_for_intelligent_recommendation", new BridgeData("_tc_ntv_util", "record_info_for_intelligent_recommendation", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeRecordInfoForIntelligentRecommendation"));
		// The remove functions mirror the get and set cache pairs, one class each.
		map.put("_tc_ntv_util:remove_timing_webapp_cache", new BridgeData("_tc_ntv_util", "remove_timing_webapp_cache", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeRemoveTimingWebappCache"));
		// remove_webapp_cache maps to WebBridgeRemoveWebappCache.
		map.put("_tc_ntv_util:remove_webapp_cache", new BridgeData("_tc_ntv_util", "remove_webapp_cache", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeRemoveWebappCache"));
		// safe_protect maps to WebBridgeProtect.
		map.put("_tc_ntv_util:safe_protect", new BridgeData("_tc_ntv_util", "safe_protect", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeProtect"));
		// save_image_to_photos_album maps to WebBridgeSaveImageToPhotosAlbum.
		map.put("_tc_ntv_util:save_image_to_photos_album", new BridgeData("_tc_ntv_util", "save_image_to_photos_album", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSaveImageToPhotosAlbum"));
		// scan sorts after save_image_to_photos_album because 'c' follows 'a'.
		map.put("_tc_ntv_util:scan", new BridgeData("_tc_ntv_util", "scan", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeScan"));
		// send_hybrid_track_info and send_uni_track_info are separate keys.
		map.put("_tc_ntv_util:send_hybrid_track_info", new BridgeData("_tc_ntv_util", "send_hybrid_track_info", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSendHybridTrackInfo"));
		// send_uni_track_info maps to WebBridgeSendUniTrackInfo.
		map.put("_tc_ntv_util:send_uni_track_info", new BridgeData("_tc_ntv_util", "send_uni_track_info", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSendUniTrackInfo"));
		// set_alarm_info maps to WebBridgeSetAlarmInfo.
		map.put("_tc_ntv_util:set_alarm_info", new BridgeData("_tc_ntv_util", "set_alarm_info", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSetAlarmInfo"));
		// set_calendar_alarm maps to WebBridgeAddCalendarReminder, with Add in place of Set.
		map.put("_tc_ntv_util:set_calendar_alarm", new BridgeData("_tc_ntv_util", "set_calendar_alarm", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeAddCalendarReminder"));
		// set_category_event and set_event below are distinct keys.
		map.put("_tc_ntv_util:set_category_event", new BridgeData("_tc_ntv_util", "set_category_event", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSetCategoryEvent"));
		// set_city maps to WebBridgeSetCity.
		map.put("_tc_ntv_util:set_city", new BridgeData("_tc_ntv_util", "set_city", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSetCity"));
		// set_clipboard maps to WebBridgeSetClipboard.
		map.put("_tc_ntv_util:set_clipboard", new BridgeData("_tc_ntv_util", "set_clipboard", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSetClipboard"));
		// set_event maps to WebBridgeSetEvent.
		map.put("_tc_ntv_util:set_event", new BridgeData("_tc_ntv_util", "set_event", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSetEvent"));
		// set_order_attribution maps to WebBridgeSetAttributionData.
		map.put("_tc_ntv_util:set_order_attribution", new BridgeData("_tc_ntv_util", "set_order_attribution", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSetAttributionData"));
		// set_page maps to WebBridgeSetPage.
		map.put("_tc_ntv_util:set_page", new BridgeData("_tc_ntv_util", "set_page", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSetPage"));
		// The class name WebBridgeSetScreenBrightNess is kept as written.
		map.put("_tc_ntv_util:set_screen_brightness", new BridgeData("_tc_ntv_util", "set_screen_brightness", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSetScreenBrightNess"));
		// set_timing_webapp_cache maps to WebBridgeSetTimingWebappCache.
		map.put("_tc_ntv_util:set_timing_webapp_cache", new BridgeData("_tc_ntv_util", "set_timing_webapp_cache", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSetTimingWebappCache"));
		// set_webapp_cache maps to WebBridgeSetWebappCache.
		map.put("_tc_ntv_util:set_webapp_cache", new BridgeData("_tc_ntv_util", "set_webapp_cache", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSetWebappCache"));
		// set_webview_info maps to WebBridgeSetWebviewInfo.
		map.put("_tc_ntv_util:set_webview_info", new BridgeData("_tc_ntv_util", "set_webview_info", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSetWebviewInfo"));
		// cardcoupon becomes CardCoupon in the class name.
		map.put("_tc_ntv_util:set_weixin_cardcoupon", new BridgeData("_tc_ntv_util", "set_weixin_cardcoupon", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSetWeixinCardCoupon"));
		// show_dialog and show_online_dialog are distinct keys.
		map.put("_tc_ntv_util:show_dialog", new BridgeData("_tc_ntv_util", "show_dialog", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeShowDialog"));
		// show_online_dialog maps to WebBridgeShowOnlineDialog.
		map.put("_tc_ntv_util:show_online_dialog", new BridgeData("_tc_ntv_util", "show_online_dialog", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeShowOnlineDialog"));
		// show_or_close_loading maps to WebBridgeDialog, a name not built from the key.
		map.put("_tc_ntv_util:show_or_close_loading", new BridgeData("_tc_ntv_util", "show_or_close_loading", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeDialog"));
		// show_tips_dialog maps to WebBridgeShowTipsDialog.
		map.put("_tc_ntv_util:show_tips_dialog", new BridgeData("_tc_ntv_util", "show_tips_dialog", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeShowTipsDialog"));
		// show_toast maps to WebBridgeShowToast.
		map.put("_tc_ntv_util:show_toast", new BridgeData("_tc_ntv_util", "show_toast", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeShowToast"));
		// show_top_toast maps to WebBridgeTopToast, without Show.
		map.put("_tc_ntv_util:show_top_toast", new BridgeData("_tc_ntv_util", "show_top_toast", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeTopToast"));
		// start_screen_recorder and stop_screen_recorder use separate classes.
		map.put("_tc_ntv_util:start_screen_recorder", new BridgeData("_tc_ntv_util", "start_screen_recorder", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeStartScreenRecorder"));
		// stop_screen_recorder maps to WebBridgeStopScreenRecorder.
		map.put("_tc_ntv_util:stop_screen_recorder", new BridgeData("_tc_ntv_util", "stop_screen_recorder", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeStopScreenRecorder"));
		// The class name is spelled WebBridgeSubScribeWXMsg as written.
		map.put("_tc_ntv_util:subscribe_wx_msg", new BridgeData("_tc_ntv_util", "subscribe_wx_msg", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeSubScribeWXMsg"));
		// upload_photo maps to WebBridgeUploadPhoto.
		map.put("_tc_ntv_util:upload_photo", new BridgeData("_tc_ntv_util", "upload_photo", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeUploadPhoto"));
		// vibrate maps to WebBridgeVibrate.
		map.put("_tc_ntv_util:vibrate", new BridgeData("_tc_ntv_util", "vibrate", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeVibrate"));
		// wx_bind_auth maps to WebBridgeWXBindAuth.
		map.put("_tc_ntv_util:wx_bind_auth", new BridgeData("_tc_ntv_util", "wx_bind_auth", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeWXBindAuth"));
		// Last of sixty _tc_ntv_util entries.
		map.put("_tc_ntv_util:wx_open_url", new BridgeData("_tc_ntv_util", "wx_open_url", "com.qualerel.android.module.webapp.bridge.utils.WebBridgeWXOpenUrl"));
		//_tc_ntv_web
		map.put("_tc_ntv_web:clear_cache", new BridgeData("_tc_ntv_web", "clear_cache", "com.qualerel.android.module.webapp.bridge.web.ClearCache"));
		// Web classes sit in the web package; close maps to Close.
		map.put("_tc_ntv_web:close", new BridgeData("_tc_ntv_web", "close", "com.qualerel.android.module.webapp.bridge.web.Close"));
		// data_callback maps to DataCallBack.
		map.put("_tc_ntv_web:data_callback", new BridgeData("_tc_ntv_web", "data_callback", "com.qualerel.android.module.webapp.bridge.web.DataCallBack"));
		// jump_webview_mark and set_webview_mark are separate keys.
		map.put("_tc_ntv_web:jump_webview_mark", new BridgeData("_tc_ntv_web", "jump_webview_mark", "com.qualerel.android.module.webapp.bridge.web.JumpWebviewMark"));
		// load_success maps to LoadSuccess.
		map.put("_tc_ntv_web:load_success", new BridgeData("_tc_ntv_web", "load_success", "com.qualerel.android.module.webapp.bridge.web.LoadSuccess"));
		// open_newurl maps to OpenNewUrl.
		map.put("_tc_ntv_web:open_newurl", new BridgeData("_tc_ntv_web", "open_newurl", "com.qualerel.android.module.webapp.bridge.web.OpenNewUrl"));
		// open_rule_url maps to OpenRuleUrl.
		map.put("_tc_ntv_web:open_rule_url", new BridgeData("_tc_ntv_web", "open_rule_url", "com.qualerel.android.module.webapp.bridge.web.OpenRuleUrl"));
		// open_with_close maps to OpenWithClose.
		map.put("_tc_ntv_web:open_with_close", new BridgeData("_tc_ntv_web", "open_with_close", "com.qualerel.android.module.webapp.bridge.web.OpenWithClose"));
		// preload_success_new maps to WebPreloadSuccess, which drops the _new suffix.
		map.put("_tc_ntv_web:preload_success_new", new BridgeData("_tc_ntv_web", "preload_success_new", "com.qualerel.android.module.webapp.bridge.web.WebPreloadSuccess"));
		// read_hybrid_directory_info maps to ReadHybridDirectoryInfo.
		map.put("_tc_ntv_web:read_hybrid_directory_info", new BridgeData("_tc_ntv_web", "read_hybrid_directory_info", "com.qualerel.android.module.webapp.bridge.web.ReadHybridDirectoryInfo"));
		// send_error_info maps to SendErrorInfo.
		map.put("_tc_ntv_web:send_error_info", new BridgeData("_tc_ntv_web", "send_error_info", "com.qualerel.android.module.webapp.bridge.web.SendErrorInfo"));
		// set_webview_mark maps to SetWebviewMark.
		map.put("_tc_ntv_web:set_webview_mark", new BridgeData("_tc_ntv_web", "set_webview_mark", "com.qualerel.android.module.webapp.bridge.web.SetWebviewMark"));
		// Last of thirteen _tc_ntv_web entries.
		map.put("_tc_ntv_web:show_modal_webview", new BridgeData("_tc_ntv_web", "show_modal_webview", "com.qualerel.android.module.webapp.bridge.web.ShowModalWebview"));
	}
}
