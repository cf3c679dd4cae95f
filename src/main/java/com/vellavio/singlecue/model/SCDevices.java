/*
 * Holds the known devices and answers queries over them: it gives filtered lists of devices with
 * input scroll or with power functions. It also checks for a device of a given type id, an Amazon
 * Echo, an Apple TV, or a media player that is not an Apple TV. Each has-check stops at the first
 * match and gives false for an empty list.
 */
package com.vellavio.singlecue.model;

import java.util.ArrayList;
import java.util.List;

/**
 * This POJO class represents SingleCue devices
 */
public class SCDevices {
	
	private List<SCDevice> list = new ArrayList<SCDevice>();

	public void add(SCDevice device) {
		list.add(device);
	}
	
	public SCDevice get(int index) {
		return list.get(index);
	}
	
	public int getCount() {
		return list.size();
	}

    /**
     * Returns a new list, so removing from it leaves the stored devices unchanged.
     */
    public List<SCDevice> getDevicesWithInputs() {

        List<SCDevice> devices = new ArrayList<SCDevice>();

        for (SCDevice device: list) {
            if (device.isInputSctoll()) devices.add(device);
        }

        return devices;
    }

    public List<SCDevice> getDevicesWithPowers() {

        List<SCDevice> devices = new ArrayList<SCDevice>();

        for (SCDevice device: list) {
            if (device.hasPowerFunctions()) devices.add(device);
        }

        return devices;
    }


    public List<SCDevice> getList() {
		return list;
	}
	
	public boolean hasAmazonEcho() {

        boolean ret = false;

        for (SCDevice device : list) {
            if (device.isAmazonEcho()) {
                ret = true;
                break;
            }
        }

        return ret;
    }

	public boolean hasAppleTV() {

		boolean ret = false;

		for (SCDevice device : list) {
			if (device.isAppleTV()) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	public boolean hasMPAndNotAppleTV() {

        boolean ret = false;

        for (SCDevice device : list) {

            if (device.getDeviceType().getId().equals("media-player") && !device.isAppleTV()) {
                ret = true;
                break;
            }
        }

        return ret;
    }

	/**
	 * Compares type ids exactly, including case.
	 */
	public boolean hasType(String type) {
		boolean ret = false;
		
		for (SCDevice device : list) {
			
			if (device.getDeviceType().getId().equals(type)) {
				ret = true;
				break;
			}
		}
		
		return ret;
	}

    public SCDevice remove(int index) {
        return list.remove(index);
    }

    public boolean remove(SCDevice device) {
        return list.remove(device);
    }

	/**
	 * Keeps the caller's list itself, so later add and remove calls change that list.
	 */
	public void setList(List<SCDevice> list) {
		this.list = list;
	}

}
