/*
 * Models one user activity: an integer type code, display settings (color, icon, name), favorite
 * channels and an ordered list of SCActDevice entries that wrap devices and carry enabled and
 * checked flags. The type constructor builds and sorts that list from an SCDevices set, while the
 * copy constructor and copy() rebuild the list, channel objects and fields from another activity.
 * Most lookups consider only entries that are both enabled and checked and return the first match
 * in list order, so the constructor's sort decides which device wins. generateMobileRemoteData
 * fills the function map that getMobileRemoteInfo reads, so it has to run first.
 */
package com.vellavio.singlecue.model;

import android.content.Context;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.pair.StringIntPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class SCActivity {
	/**
	 * Type code read by the constructor, the remote routing switches and the is* checks; for
	 * example 5 is what isWatchAppleTV tests and 8 is what isPlayMedia tests.
	 */
	private int type;
	private boolean isDefault;
	/**
	 * Random UUID string set by the type constructor; both copy paths keep the source's id, and
	 * getShortcutId prefixes it.
	 */
	private String id;
	/**
	 * Used directly as an index into ActivityDefaultType arrays by getColorIcon and
	 * getColorIconDarker, so it must stay within their bounds or those calls throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private int colorNumber;
	private int icon;
	/**
	 * -1 means no custom icon; getIcon converts values under 1000 and subtracts 1000 from the rest
	 * before looking the icon up.
	 */
	private int mCustomIconNumber = -1;
	/**
	 * Null means getName falls back to the type's title resource.
	 */
	private String name;
	/**
	 * Order matters: every first-match lookup below walks this list front to back.
	 */
	private List<SCActDevice> actDevices;
	private FavoriteChannels favoriteChannels;
	private FavoriteChannel defaultChannel;
	/**
	 * Stays null until generateMobileRemoteData runs; neither copy path fills it.
	 */
	private HashMap<String, MobileRemoteInfo> mMobileRemoteHashMap;
	private boolean isDisabled;
	/**
	 * Only stored and copied here, never read by this class's logic.
	 */
	private int channelNumDigits;

	/**
	 * When isDefaultDevices is false, devices is not read and the activity starts with an empty
	 * device list; otherwise every device gets an entry, enabled or disabled by the rules below.
	 */
	public SCActivity(int type, boolean isDefaultDevices, SCDevices devices) {
		super();
		actDevices = new ArrayList<SCActDevice>();
		this.type = type;
		isDefault = isDefaultDevices;
		icon = 0;
		mCustomIconNumber = -1;
		name = null;
		id = UUID.randomUUID().toString();
		colorNumber = ActivityDefaultType.getColorNumberByType(type);
		List<String> deviceTypeList = ActivityDefaultType.getDeviceTypeListByDefaultActivity(type);
		// Types 5 and 8 override the type's default device list for media players.
		boolean isWatchAppleTV = type == 5;
		boolean isPlayMedia = type == 8;

		if (isDefaultDevices) {
			SCDevices scDevices = devices;
			for (SCDevice device : scDevices.getList()) {
				SCActDevice actDevice = new SCActDevice(device);

				if(isWatchAppleTV && device.isAppleTV()){
					actDevice.setEnabled(true); //for watch apple tv we select only Apple Tv
				}else if(isWatchAppleTV && device.isMediaPlayerNotAppleTV()){
					actDevice.setEnabled(false); //for watch apple tv we not select Media player appliances
				}else if(isPlayMedia && device.isAppleTV()){
					actDevice.setEnabled(false); //not select Apple Tv for Play Media
				}else {
					// Any other case uses the type's default list of device type ids; for example
					// type 8 with a device where isAppleTV() is true stays disabled even if its
					// type id is in that list.
					actDevice.setEnabled(deviceTypeList.contains(device.getDeviceType().getId()));
				}

				actDevices.add(actDevice);
			}
		}

		// Sorts enabled entries first, then by ascending display priority: enabled priorities 3
		// and 1 plus a disabled priority 0 end up ordered 1, 3, 0.
		Collections.sort(actDevices, new Comparator<SCActDevice>() {
			public int compare(SCActDevice device1, SCActDevice device2) {
				// Enabled devices always come before disabled ones
				if (device1.isEnabled() && !device2.isEnabled())
					return -1;
				else if (!device1.isEnabled() && device2.isEnabled())
					return 1;
				else
					return device1.getDevice().getDeviceType().getDisplayPriority()
						 - device2.getDevice().getDeviceType().getDisplayPriority();
			}
		});

		// A new activity starts with an empty favorites set and no default channel.
		favoriteChannels = new FavoriteChannels();
		defaultChannel = null;
	}

	/**
	 * Builds a second activity with the same id as old, so the two are not told apart by id; the
	 * remote map is left null.
	 */
	public SCActivity(SCActivity old) {
		super();
		isDefault = old.isDefault;
		isDisabled = old.isDisabled;
		type = old.type;
		id = old.id;
		colorNumber = old.colorNumber;
		icon = old.icon;
		mCustomIconNumber = old.mCustomIconNumber;
		name = old.name;
		channelNumDigits = old.channelNumDigits;

		if (old.defaultChannel != null)
			defaultChannel = new FavoriteChannel(old.defaultChannel);
		else
			defaultChannel = null;

		if (old.favoriteChannels != null) {
			favoriteChannels = new FavoriteChannels(old.favoriteChannels);
		} else {
			favoriteChannels = null;
		}

		actDevices = new ArrayList<SCActDevice>();
		for (SCActDevice oldActDevice : old.actDevices) {
			SCActDevice actDevice = new SCActDevice(oldActDevice);
			actDevices.add(actDevice);
		}
	}

	/**
	 * Reaches only checked and enabled entries; afterwards getNextActDeviceWithNoCodeset returns
	 * the first of them, and getDevicesWithSourceList drops any that lack a learned source_scroll
	 * code.
	 */
	public void clearCodeSetsFromDevices() {
		for (SCActDevice oldActDevice : getCheckedDevicesList()) {
			SCDevice device = oldActDevice.getDevice();
			device.setCodeset(null);
		}
	}

	/**
	 * Overwrites every field from old except mMobileRemoteHashMap, which keeps whatever this
	 * object already held.
	 */
	public void copy(SCActivity old) {
		isDefault = old.isDefault;
		type = old.type;
		id = old.id;
		isDisabled = old.isDisabled;
		colorNumber = old.colorNumber;
		icon = old.icon;
		mCustomIconNumber = old.mCustomIconNumber;
		name = old.name;
		channelNumDigits = old.channelNumDigits;
		if (old.defaultChannel != null)
			defaultChannel = new FavoriteChannel(old.defaultChannel);
		else
			defaultChannel = null;

		if (old.favoriteChannels != null) {
			favoriteChannels = new FavoriteChannels(old.favoriteChannels);
		} else {
			favoriteChannels = null;
		}
		actDevices = new ArrayList<SCActDevice>();
		for (SCActDevice oldActDevice : old.actDevices) {
			SCActDevice actDevice = new SCActDevice(oldActDevice);
			actDevices.add(actDevice);
		}
	}

	/**
	 * These three resource lookups depend only on type, so changing type with setType changes
	 * their results.
	 */
	public int geText1Resource() {
		return ActivityDefaultType.getText1ByType(type);
	}

	public int geText2Resource() {
		return ActivityDefaultType.getText2ByType(type);
	}

	public int geTitleResource() {
		return ActivityDefaultType.getTitleByType(type);
	}
	
	/**
	 * Picks the function names for the type from string-array resources, resolves each against the
	 * current devices once, and stores the results; types 9, 10 and any unlisted type get an empty
	 * map.
	 */
	public void generateMobileRemoteData(Context context){
		String[] functionsArray;
		switch (getType()) {
			case 5:
				functionsArray = context.getResources().getStringArray(R.array.mobile_remote_act_apple_tv_functions);
				break;
			case 8:
				functionsArray = context.getResources().getStringArray(R.array.mobile_remote_act_play_media_functions);
				break;
			case 9:
				functionsArray = new String[0];
				break;
			case 10:
				functionsArray = new String[0];
				break;
			case 11:
				functionsArray = context.getResources().getStringArray(R.array.mobile_remote_act_custom_functions);
				break;
			case 12:
				functionsArray = context.getResources().getStringArray(R.array.mobile_remote_act_watch_cnl_functions);
				break;
			case 13:
				functionsArray = context.getResources().getStringArray(R.array.mobile_remote_act_watch_vod_functions);
				break;
			default:
				functionsArray = new String[0];
				break;
		}
		List<String> functionsList = Arrays.asList(functionsArray);
		// The map is replaced rather than merged, so functions from an earlier call or type
		// disappear.
		mMobileRemoteHashMap = new HashMap<String, MobileRemoteInfo>();
		for(String function : functionsList) {
			MobileRemoteInfo remoteInfo = getMobileRemoteInfoFromDevices(function);
			mMobileRemoteHashMap.put(function, remoteInfo);
		}
	}

	/**
	 * First enabled and checked entry in list order; null when there is none, which routes type 5
	 * functions to inactive entries.
	 */
	public SCActDevice getAppleTVDevice() {
		for (SCActDevice device : actDevices) {
			if (device.isEnabled() && device.isChecked() && device.getDevice().isAppleTV()) {
				return device;
			}
		}
		return null;
	}

	public SCActDevice getChannelDevice() {
		for (SCActDevice device : actDevices) {
			if (device.isEnabled() && device.isChecked() && device.isChannelControl()) {
				return device;
			}
		}
		return null;
	}

	public int getChannelNumDigits()
	{
		return channelNumDigits;
	}

	/**
	 * Returns a new list holding the same entries as getCheckedDevicesList.
	 */
	public List<SCActDevice> getCheckedActDevices() {
		List<SCActDevice> actDeviceList = new ArrayList<SCActDevice>();
		for (SCActDevice device : actDevices) {
			if (device.isChecked() && device.isEnabled()) {
				actDeviceList.add(device);
			}
		}

		return actDeviceList;
	}

	/**
	 * Same filter as getCheckedActDevices, but collects the wrapped SCDevice objects into a new
	 * SCDevices.
	 */
	public SCDevices getCheckedDevices() {
		SCDevices checkedDevices = new SCDevices();

		for (SCActDevice activeDevice : actDevices) {
			if (activeDevice.isChecked() && activeDevice.isEnabled()) {
				checkedDevices.add(activeDevice.getDevice());
			}
		}

		return checkedDevices;
	}

	public List<SCActDevice> getCheckedDevicesList() {
		List<SCActDevice> checkedDevices = new ArrayList<SCActDevice>();

		for (SCActDevice activeDevice : actDevices) {
			if (activeDevice.isChecked() && activeDevice.isEnabled()) {
				checkedDevices.add(activeDevice);
			}
		}

		return checkedDevices;
	}

	public String getColorCode() {
		return ActivityDefaultType.getColorCode(colorNumber);
	}

	public int getColorIcon() {
		return ActivityDefaultType.activity_color_big_icon[colorNumber];
	}

	public int getColorIconDarker() {
		return ActivityDefaultType.activity_color_big_default_icon[colorNumber];
	}

	public int getColorNumber() {
		return colorNumber;
	}

	public int getCustomIconNumber() {
		return mCustomIconNumber;
	}

	public FavoriteChannel getDefaultChannel() {
		return defaultChannel;
	}

	/**
	 * Only type 3 can return a device; it returns the first checked, enabled entry that is an
	 * "amplifier" or has a function list with at least one tuner favorite.
	 */
	public SCActDevice getDeviceWithTunerFavList() {
		if (type == 3) {
			for (SCActDevice activeDevice : actDevices) {
				if (activeDevice.isChecked() && activeDevice.isEnabled()
						&& (activeDevice.getDevice().getDeviceType().getId().equals("amplifier") || 
								(activeDevice.getDevice().getFunctionList() != null && activeDevice
								.getDevice().getFunctionList().getNumTunerFav() > 0))) {
					return activeDevice;
				}
			}
		}

		return null;
	}

	public List<SCActDevice> getDevices() {
		return actDevices;
	}

	/**
	 * Same enabled and checked filter, narrowed to devices where isInputSctoll() is true.
	 */
	public List<SCActDevice> getDevicesWithInputScroll() {
		List<SCActDevice> sourceDevices = new ArrayList<SCActDevice>();

		for (SCActDevice activeDevice : actDevices) {
			if (activeDevice.isChecked() && activeDevice.isEnabled()) {
				SCDevice device = activeDevice.getDevice();
				if (device.isInputSctoll())
					sourceDevices.add(activeDevice);
			}
		}

		return sourceDevices;
	}

	/**
	 * Same result as getDevicesWithSourceList.
	 */
	public List<SCActDevice> getDevicesWithInputs() {
		return getDevicesWithSourceList();
	}

	public List<SCActDevice> getDevicesWithPower() {
		List<SCActDevice> powerDevices = new ArrayList<SCActDevice>();
		for (SCActDevice device : actDevices) {
			if (device.isEnabled() && device.isChecked() && device.getDevice().hasPowerFunctions()) {
				powerDevices.add(device);
			}
		}

		return powerDevices;
	}

	/**
	 * Filters in two passes: first devices that can have an input source and list at least one,
	 * then those the remote can drive.
	 */
	public List<SCActDevice> getDevicesWithSourceList() {
		ArrayList<SCActDevice> sourceDevices = new ArrayList<SCActDevice>();

		for (SCActDevice activeDevice : actDevices) {
			if (activeDevice.isChecked() && activeDevice.isEnabled()) {
				SCDevice device = activeDevice.getDevice();
				// getFunctionList() is dereferenced without a null check here.
				if (device.getDeviceType().canHaveInputSource()
						&& device.getFunctionList().getSourceList().size() > 0)
					sourceDevices.add(activeDevice);
			}
		}

		// Entries with a codeset always pass; codeset-less ones pass only with a learned
		// source_scroll.
		ArrayList<SCActDevice> sourceDevicesRemote = new ArrayList<SCActDevice>();

		for (SCActDevice activeDevice : sourceDevices) {
			if (activeDevice.getDevice().getCodeset() == null) { //without a codeset only an IR learned source scroll can be sent
				if (activeDevice.getDevice().hasIRLearningCode("source_scroll"))
					sourceDevicesRemote.add(activeDevice);
			} else {
				sourceDevicesRemote.add(activeDevice);
			}
		}

		return sourceDevicesRemote;
	}

	/**
	 * Builds the edit menu labels in this order: 7 or 1, then 2 without a selected hue device, 4,
	 * 3, 5 and 6; for example type 11 with a checked hue device and no source devices gives labels
	 * 7 and 6.
	 */
	public List<String> getEditActionList(Context context) {
		List<String> actionList = new ArrayList<String>();

		if (isNeedToSelectNameColorIcon()) {
			actionList.add(context.getString(ActivityDefaultType
					.getActivityEditActionString(7)));
		} else {
			actionList.add(context.getString(ActivityDefaultType
					.getActivityEditActionString(1)));
		}

		if (getPhilipsHueSelectedActDevice() == null) {
			actionList.add(context.getString(ActivityDefaultType
					.getActivityEditActionString(2)));
		}

		// Here favorites (4) come before inputs (3), the reverse of getEditActionListNV.
		if (isNeedToSelectFavoritsChannels()) {
			actionList.add(context.getString(ActivityDefaultType
					.getActivityEditActionString(4)));
		}


		if (getDevicesWithSourceList().size() > 0) {
			actionList.add(context.getString(ActivityDefaultType
					.getActivityEditActionString(3)));
		}

		if (getDeviceWithTunerFavList() != null) {
			actionList.add(context.getString(ActivityDefaultType
					.getActivityEditActionString(5)));
		}


		if (getPhilipsHueSelectedActDevice() != null) {
			actionList.add(context.getString(ActivityDefaultType
					.getActivityEditActionString(6)));
		}

		return actionList;
	}

	/**
	 * Same conditions as getEditActionList, but each label is paired with its action number so a
	 * caller can switch on the number; inputs (3) come before favorites (4) here.
	 */
	public List<StringIntPair> getEditActionListNV(Context context) {
		List<StringIntPair> actionList = new ArrayList<StringIntPair>();

		if (isNeedToSelectNameColorIcon()) {
			actionList.add(new StringIntPair(context.getString(ActivityDefaultType.getActivityEditActionString(7)), 7));
		} else {
			actionList.add(new StringIntPair(context.getString(ActivityDefaultType.getActivityEditActionString(1)), 1));
		}

		if (getPhilipsHueSelectedActDevice() == null) {
			actionList.add(new StringIntPair(context.getString(ActivityDefaultType.getActivityEditActionString(2)), 2));
		}

		if (getDevicesWithSourceList().size() > 0) {
			actionList.add(new StringIntPair(context.getString(ActivityDefaultType.getActivityEditActionString(3)), 3));
		}

		if (isNeedToSelectFavoritsChannels()) {
			actionList.add(new StringIntPair(context.getString(ActivityDefaultType.getActivityEditActionString(4)), 4));
		}

		if (getDeviceWithTunerFavList() != null) {
			actionList.add(new StringIntPair(context.getString(ActivityDefaultType.getActivityEditActionString(5)), 5));
		}

		if (getPhilipsHueSelectedActDevice() != null) {
			actionList.add(new StringIntPair(context.getString(ActivityDefaultType.getActivityEditActionString(6)), 6));
		}

		return actionList;
	}

	public FavoriteChannels getFavoriteChannels() {
		return favoriteChannels;
	}

	/**
	 * Returns the first source device with no input source chosen and not marked skipped, so
	 * repeated calls after each choice walk the entries in list order; null once all are set or
	 * skipped.
	 */
	public SCActDevice getFirstDeviceToSelectInputSource() {
		for (SCActDevice activeDevice : getDevicesWithSourceList()) {
			if (activeDevice.isChecked() && activeDevice.isEnabled()) {
				SCDevice device = activeDevice.getDevice();
				if (device.getDeviceType().canHaveInputSource() && activeDevice.getInputSource() == null
					&& !activeDevice.isInputSourceSkipped())
					return activeDevice;
			}
		}

		return null;
	}

	/**
	 * Icon priority: a custom number if it is zero or more, then an explicit icon above zero, then
	 * the type's default.
	 */
	public int getIcon() {
		if (mCustomIconNumber >= 0) {
			if (mCustomIconNumber < 1000) { //backward compatibility: <1000 - old options, >=1000 new options
				// The converted value is written back to mCustomIconNumber, so if it is 1000 or
				// more later calls skip this step.
				mCustomIconNumber = ActivityDefaultType.transformNumBackwordCompat(mCustomIconNumber);
			}
			// New-style numbers are offset by 1000, so a custom number of 1003 looks up icon 3.
			return ActivityDefaultType.getIconByNum(mCustomIconNumber - 1000);
		} else if (icon > 0) {
			return icon;
		} 

		return ActivityDefaultType.getIconByType(type);
	}

	public String getId() {
		return id;
	}

	public SCActDevice getMediaPlayerDevice() {
		for (SCActDevice device : actDevices) {
			if (device.isEnabled() && device.isChecked() && device.getDevice().isMediaPlayerNotAppleTV()) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Any function missing from the map gives null, for example one that is not in the type's
	 * resource array.
	 */
	public MobileRemoteInfo getMobileRemoteInfo(String function){
		MobileRemoteInfo remoteInfo;

		// Select resolves to the first active entry among select, enter
		// and cursor_enter. If none is active, the last entry looked up is returned, which can be
		// inactive or null.
		if(function.equals("select")){

			// Throws NullPointerException if generateMobileRemoteData has not run.
			remoteInfo = mMobileRemoteHashMap.get("select");
			if (remoteInfo == null || !remoteInfo.isActive()) //if select is not active check the enter button
				remoteInfo = mMobileRemoteHashMap.get("enter");
			if (remoteInfo == null || !remoteInfo.isActive()) //if enter is not active check the cursor_enter button
				remoteInfo = mMobileRemoteHashMap.get("cursor_enter");

		} else {

			remoteInfo = mMobileRemoteHashMap.get(function);
		}

		return remoteInfo;
	}

	/**
	 * Starts from a placeholder info with only the function set; device-backed cases replace it
	 * with the device's own info object, while cases without a device mark the placeholder
	 * inactive.
	 */
	public MobileRemoteInfo getMobileRemoteInfoFromDevices(String function) {
		MobileRemoteInfo remoteInfo = new MobileRemoteInfo();
		remoteInfo.setFunction(function);
		SCDevice device;
		SCActDevice activeDevice;

		switch (function){
			case "info":
			case "channel_up":
			case "channel_down":
			case "menu":
			case "back":
			case "arrow_up":
			case "arrow_down":
			case "arrow_left":
			case "arrow_right":
			case "cursor_enter":
			case "enter":
			case "fast_fwd":
			case "rewind":
			case "play":
			case "pause":
			case "record":
			case "stop":
			case "dvr":
			case "vod":
			case "function_red":
			case "function_green":
			case "function_yellow":
			case "function_blue":
			case "skip_prev":
			case "skip_next":
			case "digit_1":
			case "digit_2":
			case "digit_3":
			case "digit_4":
			case "digit_5":
			case "digit_6":
			case "digit_7":
			case "digit_8":
			case "digit_9":
			case "digit_0":

				// Routes navigation, transport and digit keys by type: type 5 to the device where
				// isAppleTV() is true, type 8 to the media player, every other type to the
				// channel-control device.
				if (type == 5) {
					activeDevice = getAppleTVDevice();
				} else if (type == 8) {
					activeDevice = getMediaPlayerDevice();
				} else {
					activeDevice = getChannelDevice();
				}
				if (activeDevice != null) {
					device = activeDevice.getDevice();
					remoteInfo = device.getRemoteInfo(function);
				} else {
					remoteInfo.setActive(false);
				}
				break;
			// Volume keys always go to the first volume-control device, whatever the type.
			case "volume_up":
			case "volume_down":
			case "mute_toggle":

				activeDevice = getVolumeDevice();
				if (activeDevice != null) {
					device = activeDevice.getDevice();
					remoteInfo = device.getRemoteInfo(function);
				} else {
					remoteInfo.setActive(false);
				}
				break;
			// Type 11 goes straight to the play/pause device. Every other type falls back to it
			// only when its own pick is null. With neither, the entry is inactive.
			case "play_pause_toggle":

				if (type == 5) {
					activeDevice = getAppleTVDevice();

				} else if (type == 8) {
					activeDevice = getMediaPlayerDevice();

				} else if (type == 11) {
					activeDevice = getPlayPauseDevice();

				} else  {
					activeDevice = getChannelDevice();
				}
				if (activeDevice == null) {
					activeDevice = getPlayPauseDevice();
				}
				if (activeDevice == null) {
					remoteInfo.setActive(false);
					break;
				}
				device = activeDevice.getDevice();
				remoteInfo = device.getPlayPauseRemoteInfo();

				break;

			// Without an enabled, checked device of the kind picked for this type, the entry is
			// inactive.
			case "select":
				if (type == 5) {
					activeDevice = getAppleTVDevice();
				} else if (type == 8) {
					activeDevice = getMediaPlayerDevice();
				} else {
					activeDevice = getChannelDevice();
				}
				if (activeDevice == null) {
					remoteInfo.setActive(false);
					break;
				}
				device = activeDevice.getDevice();
				remoteInfo = device.getSelectRemoteInfo();
				break;
			// Any function not listed above yields an inactive entry, even if the type's resource
			// array contains it.
			default:
				remoteInfo.setActive(false);
		}

		return remoteInfo;
	}

	/**
	 * A stored name wins; with null, the text comes from the type's title resource.
	 */
	public String getName(Context context) {
		return (name == null) ?
		        context.getString(geTitleResource()) : name;
	}

	/**
	 * Uses the default locale's upper-casing rules.
	 */
	public String getNameUpperCase(Context context) {
		return getName(context).toUpperCase();
	}

	/**
	 * First checked and enabled entry whose device has no codeset, or null once every one has one.
	 */
	public SCActDevice getNextActDeviceWithNoCodeset(){
		SCActDevice resultDevice = null;

		for (SCActDevice device : getCheckedDevicesList()){
			if (device.getDevice().getCodeset() == null){
				resultDevice = device;
				break;
			}
		}

		return resultDevice;
	}

	/**
	 * Same search as getPhilipsHueSelectedDevice but returns the wrapping entry instead of the
	 * device.
	 */
	public SCActDevice getPhilipsHueSelectedActDevice() {
		for (SCActDevice actDevice : getCheckedActDevices()) {
			if (actDevice.getDevice().isPhilipsHue()) {
				return actDevice;
			}
		}

		return null;
	}

	public SCDevice getPhilipsHueSelectedDevice() {
		for (SCDevice device : getCheckedDevices().getList()) {
			if (device.isPhilipsHue()) {
				return device;
			}
		}

		return null;
	}

	/**
	 * Used for play_pause_toggle by type 11 directly and by other types when their own pick is
	 * null.
	 */
	public SCActDevice getPlayPauseDevice() {
		for (SCActDevice device : actDevices) {
			if (device.isEnabled() && device.isChecked() && device.isPlayPauseControl()) {
				return device;
			}
		}

		return null;
	}

	/**
	 * Prefixes the id, so an id of "abc" gives "sc_abc"; changes whenever setId is called.
	 */
	public String getShortcutId() {
		return "sc_" + id;
	}

	public int getType() {
		return type;
	}

	public String getTypeId() {
		return ActivityDefaultType.getActivityTypeId(type);
	}

	public SCActDevice getVolumeDevice() {

		for (SCActDevice device : actDevices) {
			if (device.isEnabled() && device.isChecked() && device.isVolumeControl()) {
				return device;
			}
		}

		return null;
	}

	/**
	 * Boolean form of getDevicesWithInputScroll that stops at the first match.
	 */
	public boolean hasDevicesWithInputScroll() {
		List<SCActDevice> sourceDevices = new ArrayList<SCActDevice>();

		for (SCActDevice activeDevice : actDevices) {
			if (activeDevice.isChecked() && activeDevice.isEnabled()) {
				SCDevice device = activeDevice.getDevice();
				if (device.isInputSctoll())
					return true;
			}
		}

		return false;
	}

	/**
	 * Boolean form of getDevicesWithPower that stops at the first match.
	 */
	public boolean hasDevicesWithPower() {
		List<SCActDevice> powerDevices = new ArrayList<SCActDevice>();
		for (SCActDevice device : actDevices) {
			if (device.isEnabled() && device.isChecked() && device.getDevice().hasPowerFunctions()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Mirrors the device routing of getMobileRemoteInfoFromDevices but only reports whether the
	 * chosen device supports the function; a function added to one switch must be added to the
	 * other to keep them in step.
	 */
	public boolean hasMobileRemoteInfoFromDevices(String function) {
		MobileRemoteInfo remoteInfo = new MobileRemoteInfo();
		remoteInfo.setFunction(function);
		SCDevice device;
		SCActDevice activeDevice;

		switch (function){
			case "info":
			case "channel_up":
			case "channel_down":
			case "menu":
			case "back":
			case "arrow_up":
			case "arrow_down":
			case "arrow_left":
			case "arrow_right":
			case "cursor_enter":
			case "enter":
			case "fast_fwd":
			case "rewind":
			case "dvr":
			case "vod":
			case "play":
			case "pause":
			case "record":
			case "stop":
			case "function_red":
			case "function_green":
			case "function_yellow":
			case "function_blue":
			case "skip_prev":
			case "skip_next":
			case "digit_1":
			case "digit_2":
			case "digit_3":
			case "digit_4":
			case "digit_5":
			case "digit_6":
			case "digit_7":
			case "digit_8":
			case "digit_9":
			case "digit_0":

				if (type == 5) {
					activeDevice = getAppleTVDevice();
				} else if (type == 8) {
					activeDevice = getMediaPlayerDevice();
				} else {
					activeDevice = getChannelDevice();
				}
				if (activeDevice != null) {
					device = activeDevice.getDevice();
					return device.hasRemoteInfo(function);
				} else {
					return false;
				}
			case "volume_up":
			case "volume_down":
			case "mute_toggle":

				activeDevice = getVolumeDevice();
				if (activeDevice != null) {
					device = activeDevice.getDevice();
					return device.hasRemoteInfo(function);
				} else {
					return false;
				}
			case "play_pause_toggle":

				if (type == 5) {
					activeDevice = getAppleTVDevice();

				} else if (type == 8) {
					activeDevice = getMediaPlayerDevice();

				} else if (type == 11) {
					activeDevice = getPlayPauseDevice();

				} else  {
					activeDevice = getChannelDevice();
				}
				if (activeDevice == null) {
					activeDevice = getPlayPauseDevice();
				}
				if (activeDevice == null) {
					return false;
				}
				device = activeDevice.getDevice();
				// Checks the toggle capability instead of building the play/pause info.
				return device.hasPlayPauseToggleFunctionality();

			case "select":
				if (type == 5) {
					activeDevice = getAppleTVDevice();
				} else if (type == 8) {
					activeDevice = getMediaPlayerDevice();
				} else {
					activeDevice = getChannelDevice();
				}
				if (activeDevice == null) {
					return false;
				}
				device = activeDevice.getDevice();
				MobileRemoteInfo info = device.getSelectRemoteInfo();
				// Select counts only when the device's select info exists and is active.
				if (info != null && info.isActive()) {
					return true;
				} else {
					return false;
				}
			default:
				return false;
		}
	}

	public boolean isClimate() {
		return type == 10;
	}

	public boolean isControlLight() {
		return type == 9;
	}

	public boolean isCustom() {
		return type == 11;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public boolean isDeviceExists(SCDevice device) {
		for (SCActDevice activeDevice : actDevices) {
			if (activeDevice.getDevice().getId().equals(device.getId())) {
				return true;
			}
		}

		return false;
	}

	public boolean isDisabled() {
		return isDisabled;
	}

	/**
	 * These types also get favorites action 4 in both edit menus.
	 */
	public boolean isNeedToSelectFavoritsChannels() {
		return type == 1 || type == 2
		        || type == 12;
	}

	/**
	 * Input selection applies to types 1, 2, 4, 6, 8, 12 and 13.
	 */
	public boolean isNeedToSelectInputs() {
		return type == 1 || type == 2
		        || type == 12
				|| type == 13
		        || type == 4
		        || type == 6
				|| type == 8;
	}

	public boolean isNeedToSelectNameColorIcon() {
		return type == 11;
	}

	public boolean isNeedToSelectTunerPreset() {
		return getDeviceWithTunerFavList() != null;
	}

	public boolean isOld() {
		return (type == 1 || type == 2);
	}

	/**
	 * Needs type 9 and a checked hue device; isThereAPhilipsHue does not look at the enabled flag.
	 */
	public boolean isPhilipsHue() {
		return type == 9 && isThereAPhilipsHue();
	}

	public boolean isWatchAppleTV() {
		return type == 5;
	}

	public boolean isWatchChannels() {
		return type == 12;
	}

	public boolean isWatchVOD() {
		return type == 13;
	}

	public boolean isPlayMedia() {
		return type == 8;
	}

	/**
	 * Looks only at the checked flag, unlike most lookups, which also require enabled.
	 */
	public boolean isThereACableDevice() {
		for (SCActDevice activeDevice : actDevices) {
			if (activeDevice.isChecked() && activeDevice.getDevice().getDeviceType().getId().equals("cable-satellite")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when at least one entry passes the enabled and checked filter used by the other
	 * lookups.
	 */
	public boolean isThereADeviceChecked() {
		for (SCActDevice activeDevice : actDevices)
			if (activeDevice.isChecked() && activeDevice.isEnabled())
				return true;

		return false;
	}

	public boolean isThereAPhilipsHue() {
		for (SCActDevice activeDevice : actDevices)
			if (activeDevice.isChecked()) {
				SCDevice device = activeDevice.getDevice();
				if (device.isPhilipsHue())
					return true;
			}
		return false;
	}

	/**
	 * Like isThereACableDevice, ignores the enabled flag and matches the "tv" type id.
	 */
	public boolean isThereATVDevice() {
		for (SCActDevice activeDevice : actDevices)
			if (activeDevice.isChecked() && activeDevice.getDevice().getDeviceType().getId().equals("tv"))
				return true;
		return false;
	}

	/**
	 * Removes only the first entry whose device id matches and does nothing when none matches; the
	 * break right after remove ends the for-each before its iterator can throw
	 * ConcurrentModificationException.
	 */
	public void removeDevice(String id) {
		for (SCActDevice activeDevice : actDevices) {
			if (activeDevice.getDevice().getId().equals(id)) {
				actDevices.remove(activeDevice);
				break;
			}
		}
	}

	public void setChannelNumDigits(int channelNumDigits) {
		this.channelNumDigits = channelNumDigits;
	}

	public void setColorNumber(int colorNumber) {
		this.colorNumber = colorNumber;
	}

	public void setCustomIconNumber(int iconNumber) {
		this.mCustomIconNumber = iconNumber;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setDefaultChannel(FavoriteChannel favoriteChannel) {
		defaultChannel = favoriteChannel;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show here, and the enabled-first sort
	 * from the constructor is not reapplied.
	 */
	public void setDevices(List<SCActDevice> actDevices) {
		this.actDevices = actDevices;
	}

	public void setFavoriteChannels(FavoriteChannels favoriteChannels) {
		this.favoriteChannels = favoriteChannels;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	/**
	 * getShortcutId changes with the id.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setIsDisabled(boolean disable) {
		isDisabled = disable;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}



}
