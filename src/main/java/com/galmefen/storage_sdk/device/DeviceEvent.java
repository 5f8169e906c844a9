package com.galmefen.storage_sdk.device;

import android.hardware.usb.UsbDevice;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.galmefen.storage_sdk.StorageSDKDevice;
import com.galmefen.storage_sdk.StorageSDKError;

import java.util.ArrayList;

/**
 * @description
 *  device events callback
 */
public interface DeviceEvent{

      /**
       * @description
       *  called before device events are processed
       */
      void onPreProcess();

      /**
       * @description
       *  called after device events are processed
       * @param addedDevices {@link ArrayList<StorageSDKDevice>}
       * @param removedDevices {@link ArrayList<StorageSDKDevice>}
       * @param interestingDevices errors paired with devices
       */
      void onPostProcess(
            @NonNull ArrayList<StorageSDKDevice>                                           addedDevices,
            @NonNull ArrayList<StorageSDKDevice>                                           removedDevices,
            @NonNull ArrayList<Pair<StorageSDKError, Pair<StorageSDKDevice, UsbDevice>>> interestingDevices
      );
  }
