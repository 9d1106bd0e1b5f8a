package com.mitalor.okux.model.event;

/**
 * Sticky event: the BLE product reported that formatting its remote storage failed, so a
 * download in progress is to be cancelled.
 */
public class BleFormartEvent {
}
