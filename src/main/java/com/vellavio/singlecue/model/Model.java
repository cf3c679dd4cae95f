package com.vellavio.singlecue.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.nest.AccessToken;
import com.vellavio.singlecue.model.nest.Thermostats;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.philips.lighting.model.PHBridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single in-memory copy of devices, activities and SingleCues, stored as JSON strings in the
 * "MODEL" SharedPreferences file. Changes made through this class stay in memory until
 * saveToSharePreferences is called.
 */
public class Model {
	
	/**
	 * Created lazily by getInstance. removeInstance drops it, so the next getInstance reads
	 * everything back from preferences.
	 */
	private static Model instance = null;
	
	private SCDevices mDevices;
	private SCActivityList mActivities;
	private SCActivityList mPreDefinedActivities;
	private SingleCues mSingleCues;
	
	private HashMap<String, Function> mFunctionMap;
	
	// While adding or editing device, we don't want to save the new device to
	// model dbs right away. We keep its info here.
	private SCDevice mCurrentConfiguredDevice;
	
	// While in edit device, we don't want to update or delete the device now.
	// Instead we make a copy of it here. User can decide what to do with it later.
	private SCDevice mCurrentEditDevice;

	// This is the same as above, but for activity
	private SCActivity mCurrentConfiguredActivity;	
	private SCActivity mCurrentEditActivity;

	private SingleCue mCurrentConfiguredSingleCue;

    private boolean bSingleCueNameIsReadOnly = false;

	/**
	 * The three resource arrays are read in parallel by index, so names and priorities must be at
	 * least as long as ids or this throws. A repeated id keeps the later entry.
	 */
	public Model(Context context) {

		// Init function map
		String ids[] = context.getResources().getStringArray(R.array.function_id_array);
		String names[] = context.getResources().getStringArray(R.array.function_name_array);
		int priority[] = context.getResources().getIntArray(R.array.function_priority_array);
			
		mFunctionMap = new HashMap<String, Function>();
		for ( int i = 0; i < ids.length; i++ ) {
			mFunctionMap.put(ids[i], new Function(ids[i], names[i], priority[i]));
		}
		
		// load DBs
    	SharedPreferences settings = context.getSharedPreferences("MODEL", 0);
    	// An empty default means nothing was stored, and that list starts empty. A malformed
    	// stored string is not caught here, so fromJson throws out of the constructor.
    	String devicesJson = settings.getString("DEVICES", "");
    	String actJson = settings.getString("ACTIVITIES", "");
    	String singleCueJson = settings.getString("SINGLE_CUES", "");
    	// saveToSharePreferences writes only the other three keys, so this list is only ever what
    	// some other writer left under this key.
    	String preDefActJson = settings.getString("ACTIVITIES_PRE_DEF", "");
    	
    	Gson gson;
    	
    	if ( devicesJson.equals("")) {
    		mDevices = new SCDevices();
    	} else {
    		gson = new Gson();
    		mDevices = gson.fromJson(devicesJson, SCDevices.class);
    	}
    	
    	if ( actJson.equals("")) {
    		mActivities = new SCActivityList();
    	} else {
    		gson = new Gson();
    		mActivities = gson.fromJson(actJson, SCActivityList.class);
    	}

    	if ( singleCueJson.equals("")) {
    		mSingleCues = new SingleCues();
    	} else {
    		gson = new Gson();
    		mSingleCues = gson.fromJson(singleCueJson, SingleCues.class);
    	}
    	
    	if ( preDefActJson.equals("")) {
    		mPreDefinedActivities = new SCActivityList();
    	} else {
    		gson = new Gson();
    		mPreDefinedActivities = gson.fromJson(preDefActJson, SCActivityList.class);
    	}
	}
	
	/**
	 * The context is used only when the instance is first created. Later calls return the same
	 * object whatever context is passed.
	 */
	public static Model getInstance(Context context) {
		if ( instance == null ) {
			instance = new Model(context);
		}
		
		return instance;
	}
	
	public static void removeInstance() {
		instance = null;
	}

    /**
     * Every activity in which the device is checked and enabled is deleted whole, not just
     * stripped of the device. Preferences are written once per device in the list.
     */
    public void DeleteDevicesAndTheirAct(Context context, List<SCDevice> delDevices) {
        for (SCDevice device : delDevices) {

            // Step 1: Package the activities we're doing deletion on
            boolean inUserActivity = isDeviceInUserActivities(device);
            List<SCActivity> acts   = getUserActivitiesTheDeviceIsIn(device);

            // Step 2: Deleting the device from our local storage
            getDevices().remove(device);

            // Step 3. necessary action
            if ( inUserActivity ) {
                deleteActivities(context, acts);
            }
            saveToSharePreferences(context);
        }
    }
	
	public void cleanSingleCueSyncDirtyFlag(Context context) {
		SharedPreferences settings = context.getSharedPreferences("MODEL", 0);
    	settings.edit().putBoolean("SYNC_DIRTY_FLAG", false).commit();
	}

    /**
     * Neither this nor deleteActivity persists the lists. The dirty flag is set even for an empty
     * list.
     */
    public void deleteActivities(Context context, List<SCActivity> acts) {
        for ( SCActivity act : acts ) {
            deleteActivity(context, act);
        }

        // Set the dirty flag
        setSyncDirtyFlag(context);
    }

    // NOTE: This is the only place the Activity will be deleted. Don't write code
    //       elsewhere that will directly delete activity. Call this function instead.
    public void deleteActivity(Context context, SCActivity act) {
        // List.remove(Object) drops only the first element equal to act.
        getActivities().getList().remove(act);

        // Set the dirty flag
        setSyncDirtyFlag(context);
    }

	/**
	 * Nest devices are collected first and removed after the loop, so the device list is not
	 * changed while it is being iterated.
	 */
	public void deleteAllNestDevicesAndTheirAct(Context context) {
		List<SCDevice> delDevices = new ArrayList<SCDevice>();
		
		for ( SCDevice d : getDevices().getList() ) {
			if ( d.isNest() ) {
				// Step 1: Package the activities we're doing deletion on
				boolean inUserActivity = isDeviceInUserActivities(d);
				List<SCActivity> acts   = getUserActivitiesTheDeviceIsIn(d);
				
				// Step 2: Deleting the device from our local storage
				delDevices.add(d);
				
				// Step 2. necessary action
				if ( inUserActivity ) {
					deleteActivities(context, acts);
				}				
			}
		}
		
		// Final setp, delete the devices
		for ( SCDevice d : delDevices ) {
			getDevices().remove(d);
		}
		
		saveToSharePreferences(context);
	}

	/**
	 * 
	 * return device (SCActDevice -> enabled and selected) under all activities
	 * 
	 */
	public List<SCActDevice> getActDevicesDeviceIsIn(SCDevice device) {
		List<SCActDevice> rval = new ArrayList<SCActDevice>();
		
		for ( SCActivity activity : getActivities().getList()) {
			for  ( SCActDevice actDevice: activity.getDevices() ) {
				if ( actDevice.isChecked() && actDevice.isEnabled() && device.getId().equals(actDevice.getDevice().getId()) ) {
					rval.add(actDevice);
				}
			}
		}
		
		return rval;
	}

    public SCActivityList getActivities() {
        return mActivities;
    }

	/**
	 * 
	 * Based on current device configuration, determine which default activities should be available.
	 * 
	 */
	public SCActivityList getAvailableActivities(Capabilities capabilities) {
		SCActivityList rval = new SCActivityList();
		
		int acts[] = ActivityDefaultType.getDefaultActivityListByDevices(mDevices, capabilities);
		for ( int i = 0; i < acts.length; i++ ) {
			rval.add(new SCActivity(acts[i], true, mDevices));
		}

		return rval;
	}

    // first color number not used by any activity
    public int getFreeColorNum() {
        for (int i = 0; i < ActivityDefaultType.activity_color_code.length; i++) {
            boolean found = false;
            for ( SCActivity act : getActivities().getList() ) {
                if (act.getColorNumber() == i) {
                    found = true;
                    break;
                }
            }
            if ( !found )
                return i;
        }
        return 0;
    }

	/**
	 * Only the first entry counts. A null first entry empties the list and null is returned. That
	 * cleanup is not saved.
	 */
	public SingleCue getCurrentActiveSingleCue() {
		SingleCue rval = null;
		
		if ( mSingleCues.getList().size() > 0 ) {
			rval = mSingleCues.getList().get(0);
			if ( rval == null ) {
				// Something is wrong, let's fix it!
				mSingleCues.getList().clear(); 
			}
		}
		
		return rval;
	}
	
	public SCActivity getCurrentConfiguredActivity() {
		return mCurrentConfiguredActivity;
	}
	
	public SCDevice getCurrentConfiguredDevice() {
		return mCurrentConfiguredDevice;
	}

	public SingleCue getCurrentConfiguredSingleCue() {
		return mCurrentConfiguredSingleCue;
	}

	public SCActivity getCurrentEditActivity() {
		return mCurrentEditActivity;
	}
	
	public SCDevice getCurrentEditDevice() {
		return mCurrentEditDevice;
	}
	
	public SCDevices getDevices() {
		return mDevices;
	}

	/**
	 * 
	 * Based on current device configuration, determine which should be disabled, info are shown in 
	 * a special section.
	 * 
	 */
	public SCActivityList getDisabledActivities(Capabilities capabilities) {
		SCActivityList rval = new SCActivityList();
		
		int acts[] = ActivityDefaultType.getDisabledDefaultActivityListByDevices(mDevices, capabilities);
		for ( int i = 0; i < acts.length; i++ ) {
			SCActivity act = new SCActivity(acts[i], true, mDevices);
			act.setIsDisabled(true);
			rval.add(act);
		}

		return rval;
	}
	
	/**
	 * 
	 * return Nest devices whose thermostat is not in the given list
	 * 
	 */
	public List<SCDevice> getNestDevicesToBeRemoved(Thermostats thermostats) {
		List<SCDevice> rval = new ArrayList<SCDevice>();
		
		for ( SCDevice d : getDevices().getList() ) {
			if ( d.isNest() && !thermostats.isInList(d.getNestThermostat())) {
				rval.add(d);
			}
		}
		
		return rval;
	}
	
	/**
	 * 
	 * Generic device can have it's own token. But when configuration, 
	 * we will try to find a good one as global token.
	 * 
	 */
	public AccessToken getNestGlobalToken(Context context) {
		AccessToken rval = null;
		SharedPreferences settings = context.getSharedPreferences("MODEL", 0);
		String token = settings.getString("NestAccessToken", null);
		if ( token != null) {
			rval = new Gson().fromJson(token, AccessToken.class);
		}
		return rval;
	}

	/**
	 * 
	 * If we can't find a global for some reason, return the first one we can find.
	 * Return null is nothing can be found.
	 * 
	 */
	public AccessToken getNestToken(Context context) {
		AccessToken rval = getNestGlobalToken(context);
		
		if ( rval == null ) {
			for ( SCDevice device : mDevices.getList() ) {
				if ( device.isNest() && device.getNestAccessToken() != null) {
					saveNestGlobalToken(context, device.getNestAccessToken());
					rval = device.getNestAccessToken();
					break;
				}
			}
		}
		
		return rval;
	}
	
	/**
	 * 
	 * return number of activities in which the device is enabled and selected
	 * 
	 */
	public int getNumActivitiesDeviceIsIn(SCDevice device) {
		int num = 0;
		for ( SCActivity activity : getActivities().getList()) {
			for  ( SCActDevice actDevice: activity.getDevices() ) {
				if ( actDevice.isChecked() && actDevice.isEnabled() && device.getId().equals(actDevice.getDevice().getId()) ) {
					num++;
					break;
				}
			}
		}
		
		return num;
	}

    public boolean getSingleCueNameIsReadOnly() {
        return bSingleCueNameIsReadOnly;
    }

	public SingleCues getSingleCues() {
		return mSingleCues;
	}
	
	/**
	 * 
	 * return activities under default or user activities configuration
	 * 
	 */
	public List<SCActivity> getUserActivitiesTheDeviceIsIn(SCDevice device) {
		List<SCActivity> rval = new ArrayList<SCActivity>();
		
		for ( SCActivity activity : getActivities().getList()) {
			for  ( SCActDevice actDevice: activity.getDevices() ) {
				if ( device.getId().equals(actDevice.getDevice().getId()) && actDevice.isEnabled() && actDevice.isChecked() ) {
					rval.add(activity);
					break;
				}
			}
		}
		
		return rval;
	}

	public HashMap<String, Function> getmFunctionMap() {
		return mFunctionMap;
	}

	public boolean hasOldActivities() {
        boolean rval = false;
        for ( SCActivity act : mActivities.getList()) {
            if ( act.isOld() ) {
                rval = true;
                break;
            }
        }

		return rval;
	}

    /**
     * Same match as getNumActivitiesDeviceIsIn, stopping at the first hit. True exactly when that
     * count is above zero.
     */
    public boolean isDeviceInUserActivities(SCDevice device) {
        boolean rval = false;

        for ( SCActivity activity : getActivities().getList()) {
            boolean exit = false;
            for  ( SCActDevice actDevice: activity.getDevices() ) {
                if ( actDevice.isChecked() && actDevice.isEnabled() && device.getId().equals(actDevice.getDevice().getId()) ) {
                    rval = true;
                    exit = true;
                    break;
                }
            }
            if ( exit ) {
                break;
            }
        }

        return rval;
    }

    /**
     * Exact, case-sensitive comparison. Devices with no given name are skipped, and a null name is
     * always valid. The device being edited is skipped, so keeping its own name is valid.
     */
    public boolean isDeviceNameValid(String name) {
		boolean rval = true;
		List<SCDevice> devices =  mDevices.getList();
		
		for ( SCDevice dd : devices) {
			if ( dd.getGivenDeviceName() != null && dd.getGivenDeviceName().equals(name)
					&& (mCurrentEditDevice == null || !dd.getId().equals(mCurrentEditDevice.getId()))) {
				rval = false;
				break;
			}
		}
		
		return rval;
	}

	/**
	 * check whether there's any Nest device
	 */
	public boolean isNestDeviceExists() {
		boolean rval = false;
		
		for ( SCDevice device : mDevices.getList() ) {
			if (device.isNest() ) {
				rval = true;
				break;
			}
		}
		
		return rval;
	}

	public boolean isNewSingleCueNameValid(String name) {
		boolean rval = true;

		return rval;
	}

	/**
	 * Whether the SingleCue sync dirty flag is set
	 */
	public boolean isSingleCueSyncDirtyFlagSet(Context context) {
		SharedPreferences settings = context.getSharedPreferences("MODEL", 0);
    	return settings.getBoolean("SYNC_DIRTY_FLAG", false);
	}

	/**
	 * Unlike getCurrentActiveSingleCue, a null first entry is left in place.
	 */
	public boolean isThereConfiguredSC() {
		boolean rval = false;
		
		if ( mSingleCues != null && mSingleCues.getList().size() > 0 && mSingleCues.getList().get(0) != null ) {
			rval = true;
		}
		
		return rval;
	}

	/**
	 * Load the SingleCue data from sharepereference
	 */
	public boolean loadCurrentConfigureSingleCue(Context context) {
		boolean rval = false;
		try {
			SharedPreferences settings = context.getSharedPreferences("MODEL", 0);
        	String json = settings.getString("CURRENT_CONF_SC", null);
        	if ( json != null) {
        		Gson gson = new Gson();
        		mCurrentConfiguredSingleCue = gson.fromJson(json, SingleCue.class);
        		rval = true;
        	}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
    	
		return rval;
	}

	public void newConfiguredDevice() {
		mCurrentConfiguredDevice = new SCDevice();
	}
	
	/**
	 * A null current SingleCue is stored as the text "null".
	 */
	public void saveCurrentConfigureSingleCue(Context context) {
		SharedPreferences settings = context.getSharedPreferences("MODEL", 0);
        Gson gson = new Gson();
        String json = gson.toJson(mCurrentConfiguredSingleCue);
        settings.edit().putString("CURRENT_CONF_SC", json).commit();
	}

    /**
     * Passing null removes the key, so getNestGlobalToken returns null afterwards.
     */
    public void saveNestGlobalToken(Context context, AccessToken token) {
        SharedPreferences settings = context.getSharedPreferences("MODEL", 0);
        if ( token == null ) {
        	settings.edit().remove("NestAccessToken").commit();
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(token);
            settings.edit().putString("NestAccessToken", json).commit();
        }
    }

    /**
     * Function map, pre-defined activities and the objects being configured or edited are not
     * written.
     */
    public void saveToSharePreferences(Context context) {
    	SharedPreferences settings = context.getSharedPreferences("MODEL", 0);
        
        Gson gson = new Gson();
        String json = gson.toJson(mDevices);
        String json2 = gson.toJson(mActivities);
        String json3 = gson.toJson(mSingleCues);
        
        settings.edit().putString("DEVICES", json).putString("ACTIVITIES", json2).putString("SINGLE_CUES", json3).commit();
    }

	/**
	 * Shares the active object rather than copying it, so edits change the listed SingleCue
	 * directly.
	 */
	public void setActiveSCToBeConfigured() {
		mCurrentConfiguredSingleCue = getCurrentActiveSingleCue();
	}

	/**
	 * The passed activity itself is modified.
	 */
	public void setCurrentConfiguredActivity(SCActivity currentConfiguredActivity) {
		mCurrentConfiguredActivity = currentConfiguredActivity;
		
		if ( mCurrentConfiguredActivity != null ) {
			// So when we want to activate this activity later, we know it's not "default"
			mCurrentConfiguredActivity.setDefault(false); 
		}
	}

	public void setCurrentConfiguredSingleCue(SingleCue singleCue) {
		mCurrentConfiguredSingleCue = singleCue;
	}
	
	/**
	 * Edits go to a copy. The stored activity changes only in updateCurrentEditActivityToList.
	 */
	public void setCurrentEditActivity(SCActivity acitvity) {
		mCurrentEditActivity = new SCActivity(acitvity);
	}
	
	public void setCurrentEditDevice(SCDevice device) {
		mCurrentEditDevice = new SCDevice(device);
	}
	
	/**
	 * 
	 * If no device is in configuration, we are probably saving a new device.
	 * 
	 */
	public void setDefaultNameForCurrentConfiguredDevice(Context context) {
		
		String defaultName = mCurrentConfiguredDevice.getShortDeviceName(context);
		String name = defaultName;
		int i = 1;
		
		boolean exists = true;  // use name to start
		
		while ( exists ) {
			if ( i == 1 ) {
				name = defaultName;
			} else {
				name = defaultName + " - " + i;
			}
			
			// With no devices at all, the plain default name is kept.
			if (getDevices().getList() == null || getDevices().getList().size() == 0) {
				break;
			}
			
			exists = false; // hope
			
			for ( SCDevice dd : getDevices().getList() ) {
				
				// Deal with edit device
				// Do NOT consider device, which is in edit
				if ( mCurrentConfiguredDevice.getId().equals(dd.getId()) ) {
					continue;
				}
				
				if ( dd.getShortDeviceName(context).equals(name) ) {
					exists = true;
					// A clash moves to the next suffix and restarts the scan over every device.
					i++;
					break;
				}
			}
		}
		
		getCurrentConfiguredDevice().setUserDeviceName(name);
	}

    public void setSingleCueNameIsReadOnly(boolean bSingleCueNameIsReadOnly) {
        this.bSingleCueNameIsReadOnly = bSingleCueNameIsReadOnly;
    }

	/**
	 * commit writes synchronously on the calling thread.
	 */
	public void setSyncDirtyFlag(Context context) {
    	SharedPreferences settings = context.getSharedPreferences("MODEL", 0);
    	settings.edit().putBoolean("SYNC_DIRTY_FLAG", true).commit();
	}
	
	/**
	 * 
	 * Add newly added device, unchecked, to all activities that don't have it yet.
	 * 
	 */
	public void updateActivitiesUponDeviceAdded(SCDevice device) {
		if ( mActivities != null ) {
			for ( SCActivity activity : mActivities.getList() ) {
				if ( !activity.isDeviceExists(device) ) {
					SCActDevice actDevice = new SCActDevice(device);
					actDevice.setChecked(false);
					
					// determine if the device type should be enabled
					actDevice.setEnabled(Utils.listContains(ActivityDefaultType.getDeviceTypeListByDefaultActivity(activity.getType()),
							device.getDeviceType().getId()));
					
					// I'm pretty sure the activitiy doesn't contain this one
					activity.getDevices().add(actDevice);
				}
			}
		}
	}

    public void updateActivitiesUponDeviceDeleted(SCDevice device) {
        if ( mActivities != null ) {
            for ( SCActivity activity : mActivities.getList() ) {
                if ( activity.isDeviceExists(device) ) {
                    activity.removeDevice(device.getId());
                }
            }
        }
    }
	
	/**
	 * Adds whatever is current, including null, then clears it. The list itself is not saved.
	 */
	public void updateCurrentConfiguredActivityToList(Context context) {
        // add this activity
        getActivities().add(mCurrentConfiguredActivity);
        mCurrentConfiguredActivity = null;

		// Set SC Sync dirty flag
		setSyncDirtyFlag(context);
	}

	/**
	 * The device is added to every activity before the reference is cleared. No dirty flag is set
	 * and nothing is saved.
	 */
	public void updateCurrentConfiguredDeviceToList() {
		mDevices.add(mCurrentConfiguredDevice);
		updateActivitiesUponDeviceAdded(mCurrentConfiguredDevice);			
		mCurrentConfiguredDevice = null;
	}
	
	/**
	 * Does nothing when no SingleCue is being configured. The dirty flag is set only on request.
	 */
	public void updateCurrentConfiguredSingleCueToList(Context context, boolean updateDirtyFlag) {
		if ( mCurrentConfiguredSingleCue != null ) {
			// Only allow one SingleCue, so if there were any old ones, just clear them all
			// TODO: Get rid of this "one" limitation when the time comes appropriately 
			mSingleCues.getList().clear();
			mSingleCues.getList().add(mCurrentConfiguredSingleCue);
			mCurrentConfiguredSingleCue = null;

            if (updateDirtyFlag) {
                // Set SC Sync dirty flag
                setSyncDirtyFlag(context);
            }
        }
	}
	
	/**
	 * 
	 * We have a copy of current editing activity, now we will replace the one we have 
	 * in local storage.
	 * 
	 */
	public void updateCurrentEditActivityToList(Context context) {
		for ( SCActivity activity : getActivities().getList() ) {
			if ( activity.getId().equals(mCurrentEditActivity.getId()) ) {
				activity.copy(mCurrentEditActivity);
				break;
			}
		}
		
		// Set SC Sync dirty flag
		setSyncDirtyFlag(context);
	}
	
	/**
	 * 
	 * We have a copy of current editing devices, now we will replace the one we have 
	 * in local storage.
	 * 
	 */
	public void updateCurrentEditDeviceToList(Context context) {
		for ( SCDevice device : mDevices.getList() ) {
			if ( device.getId().equals(mCurrentEditDevice.getId()) ) {
				device.copy(mCurrentEditDevice);
				List<SCActDevice> actDevices = getActDevicesDeviceIsIn(device);
				for ( SCActDevice obj : actDevices ) {
					obj.getDevice().setIRLearningCodeList(mCurrentEditDevice.getIRLearningCodeList());
					obj.getDevice().setIRRepeatOverride(mCurrentEditDevice.isIRRepeatOverride());
					obj.getDevice().setIsConfirmChannelEnable(mCurrentEditDevice.isConfirmChannelEnable());
					obj.getDevice().setIsConfirmChannelSet(mCurrentEditDevice.isConfirmChannelSet());
				}
				break;
			}
		}
		
		// Set SC Sync dirty flag
		setSyncDirtyFlag(context);
	}
	
	/**
	 * 
	 * Assuming one device type can only have either one volume, channel or audio control device.
	 * 
	 */
	public void updateDefaultChannelVolumForActivity(SCActivity activity, boolean selectVolume, boolean selectChannel, boolean selectPlayPause) {
		List<SCActDevice> devices = activity.getCheckedDevicesList();
		
		SCActDevice volumeDevice     = null;
		SCActDevice channelDevice    = null;
		SCActDevice playPauseDevice = null;

		int minVolume = Integer.MAX_VALUE;
		int minChannel = Integer.MAX_VALUE;
		int minPlayPause = Integer.MAX_VALUE;
		
		for ( SCActDevice device : devices ) {
			if ( selectVolume && device.getDevice().getDeviceType().canBeVolumeDevice()) {
				// let's clear the states first
				device.setVolumeControl(false);
				
				int priority = device.getDevice().getDeviceType().getVolumePriority();
				if ( priority < minVolume ) {
					volumeDevice = device;
					minVolume = priority;
				}
			}
			
			if ( selectChannel && device.getDevice().getDeviceType().canBeChannelDevice() ) {
				// let's clear the states first
				device.setChannelControl(false);

				int priority = device.getDevice().getDeviceType().getChannelPriority();
				if ( priority < minChannel ) {
					channelDevice = device;
					minChannel = priority;
				}
			}

			// Unlike volume and channel, there is no capability check, so any checked device can
			// get play/pause.
			if ( selectPlayPause) {
				// let's clear the states first
				device.setPlayPauseControl(false);
			
				int priority = device.getDevice().getDeviceType().getPlayPausePriority();
				if ( priority < minPlayPause ) {
					playPauseDevice = device;
					minPlayPause = priority;
				}
			}
		}

		// decide channel and volume
		if ( volumeDevice != null ) {
			volumeDevice.setVolumeControl(true);
		}
		
		if ( channelDevice != null ) {
			channelDevice.setChannelControl(true);
		}
	
		if ( playPauseDevice != null ) {
			playPauseDevice.setPlayPauseControl(true);
		} 
	}

	/**
	 * 
	 * If some device type have multiple device that can do the same thing. We will make the default a device which 
	 * take part in least number of activity
	 * 
	 */
	public void updateDefaultDeviceSelectionForActivity(SCActivity activity) {
		List<SCActDevice> acts = activity.getDevices();

	    // find the least device type for each types
		Map<String, SCActDevice> leastDevices = new HashMap<String, SCActDevice>();
		
		for ( SCActDevice act : acts ) {
			if ( act.isEnabled() ) {
				SCDevice device = act.getDevice();
				String type = device.getDeviceType().getId();
				act.setNumberActivitiesParticipateIn(getNumActivitiesDeviceIsIn(device));
				
				SCActDevice currentMin = leastDevices.get(type);
				if ( currentMin == null ) {
					// forst one of this type
					leastDevices.put(type, act);
				} else if ( act.getNumberActivitiesParticipateIn() < currentMin.getNumberActivitiesParticipateIn() ) {
					leastDevices.put(type, act);
				}
			}
		}
		
		// clear all
		for ( SCActDevice act : acts ) {
			act.setChecked(false);
		}
		
		// if both TV and Projector exist, keep the one in fewer activities (TV on a tie)
		if ( leastDevices.containsKey("tv") && leastDevices.containsKey("projector")) {
			SCActDevice tvDevice = leastDevices.get("tv");
			SCActDevice pjDevice = leastDevices.get("projector");
			
			if (pjDevice.getNumberActivitiesParticipateIn() < tvDevice.getNumberActivitiesParticipateIn() ) {
				leastDevices.remove("tv");
			} else {
				leastDevices.remove("projector");
			}
		}
		
		// if both AMP and Home theater exist, keep the one in fewer activities (HT on a tie)
		if (activity.getType() == 3) {
            if ( leastDevices.containsKey("amplifier") && leastDevices.containsKey("home-theater")) {
                SCActDevice ampDevice = leastDevices.get("amplifier");
                SCActDevice htDevice = leastDevices.get("home-theater");

                if (ampDevice.getNumberActivitiesParticipateIn() < htDevice.getNumberActivitiesParticipateIn() ) {
                    leastDevices.remove("home-theater");
                } else {
                    leastDevices.remove("amplifier");
                }
            }
		}
		
		// check the ones left
		Collection<SCActDevice> leftDevices = leastDevices.values();
		for ( SCActDevice act : leftDevices ) {
			act.setChecked(true);			
		}

        // keep only the first checked general device (HT, AMP, Sub), uncheck the rest
        boolean hasGeneralDevices = false;
        // Among amplifier, home-theater and soundbar-subwoofer, the first in activity order stays
        // checked.
        for ( SCActDevice act : acts ) {
            if ( act.isEnabled() && act.isChecked()) {
                if (act.getDevice().getDeviceType().getId().equals("amplifier") ||
                        act.getDevice().getDeviceType().getId().equals("home-theater") ||
                        act.getDevice().getDeviceType().getId().equals("soundbar-subwoofer")) {

                    if ( hasGeneralDevices ) {
                        // there is already one device, so uncheck this one
                        act.setChecked(false);
                        continue;
                    }

                    hasGeneralDevices = true;
                }
            }
        }

        // For this activity type, leave the selected devices unchecked
        if (activity.getType() == 11) {
            for (SCActDevice act : leftDevices) {
                act.setChecked(false);
            }
        }
    }
	
	/**
	 * Only the first Hue device whose bridge id matches is updated. Preferences are written only
	 * when one matched.
	 */
	public void updatePhilipsHueBridge(Context context, PHBridge bridge) {
		boolean toSave = false;
		
		for ( SCDevice device : mDevices.getList()) {
			if ( device.isPhilipsHue() ) {
				String id = device.getPHBridge().getId();
				String inComing = bridge.getResourceCache().getBridgeConfiguration().getBridgeID();
				if ( id.equals(inComing) ) {
					device.updatePhilipsHueBridge(bridge);
					toSave = true;
					break;
				}
			}
		}
		
		if ( toSave ) {
			saveToSharePreferences(context);
		}
	}

}
