/*
 * Empty marker interface implemented by the audio and video metadata holders.
 */
package com.selnobex.tote.dbinterface

interface UsbTypeMetadata {
}
