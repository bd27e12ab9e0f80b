/*
 * Shared helpers for the app's screens: fixed user-facing messages keyed by enum constant, a check
 * for a connected network, the device's first IPv4 address, and a short blink animation for a
 * view. The methods are static and keep no state, so they can be called in any order.
 */
package common;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class QMSHelper {

	/**
	 * The message of each notification, shown as a toast by Notification.showErrorMessage.
	 */
	public enum NotificationEnum {
		/**
		 * Each constant carries its message text, which getValue returns. Renaming a constant
		 * changes what callers must refer to, while editing the text changes only what the user
		 * reads.
		 */
		offlineUser("Unable to connect to server. Please check your internet connection !!"),
		serverError("Server error occurred. Please try again later !!"),
		connectionTimeout("Connection timed out. Server is not reachable !!"),
		emptyUnamePwd("Please enter username and password !!"),
		unhandledException("An unexpected error occurred !!"),
		errorOccurredShedule("Error occurred while saving downloaded details !!"),
		noStateFound("No state found !!"),
		noDistrictFoundForState("No district found for selected state !!"),
		noBlockFoundForDistrict("No block found for selected district !!"),
		noFacilityCategoryFound("No facility category found !!"),
		noFacilityTypeFound("No facility type found !!"),
		noFacilityHabitationFound("No habitation found for selected block !!"),
		noFacilityFound("No facility found !!"),
		noRoadFound("No road found !!"),
		noShedule("No works found for this package !!"),
		roadDownloaded("Road list downloaded successfully !!"),
		LabDetailsDwonloaded("Work details downloaded successfully !!"),
		BlockFinalized("Facility details can not be added as block is finalized"),
		FacilityDownloadAlert("Please download facility details first !!"),
		locationDetailsSubmiited("Location details submitted successfully !!"),
		selectRoad("Please select road / stage !!"),
		selectRoadForCaptureLocation("Please select a road to upload !!"),
		waitForCurrentLoc("Please wait, getting current location !!"),
		photoSave("Photo saved successfully !!"),
		photoNotSave("Photo not saved !!"),
		maximumNoOfPhotos("Maximum number of photos already taken !!"),
		emptyDescription("Please enter description !!"),
		/**
		 * The length limits and rules in these messages are fixed text, so a changed limit means
		 * changing the message as well.
		 */
		exceedDescriptionLength("Only 200 characters allowed for Description"),
		specialCharDescription("Special symbols are not allowed in Description"),
		facilityNameAlreadyPresent("Facility Name already exists in habitation,Same facility can only be entered against one habitation.Incase it is a different facility please give an unique name."),
		facilityNameLengthExceed("Only 200 characters allowed for Facility Name"),
		facilityAddressLengthExceed("Only 255 characters allowed for Address"),
		facilityNameNoSpecialSymbol("Special symbols are not allowed in Facility Name"),
		facilityAddressNoSpecialSymbol("Special symbols are not allowed in Address");

		/**
		 * Set once per constant by the constructor and never changed.
		 */
		private final String value;

		NotificationEnum(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Needs a non-null context.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, such as in airplane
		// mode. The null check turns that case into false instead of a NullPointerException.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * First non-loopback IPv4 address of the device, or "0.0.0.0" when there is none.
	 */
	public static String getLocalIpAddress() {
		try {
			// Interfaces and addresses are walked in enumeration order, and the first match wins.
			// On a device with both Wi-Fi and mobile data up, which address comes back depends on
			// that order. IPv6 addresses are skipped.
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any failure falls through to the default. This includes getNetworkInterfaces
			// returning null, which makes Collections.list throw.
			e.printStackTrace();
		}
		return "0.0.0.0";
	}

	/**
	 * Makes the view blink a few times to point the user at it.
	 */
	public static void blink(View view) {
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		// REVERSE with 3 repeats gives four 100 ms runs: 0→1, 1→0, 0→1, 1→0, which is 400 ms in
		// all. Fill-after is not set, so the view is drawn normally again afterwards.
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(3);
		view.startAnimation(animation);
	}
}
