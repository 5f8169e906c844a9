/*
 * Carries only a video's duration, which stays zero until it is set.
 */
package com.selnobex.tote.dbinterface

class VideoMetadata:UsbTypeMetadata {
    var duration:Long = 0
}
