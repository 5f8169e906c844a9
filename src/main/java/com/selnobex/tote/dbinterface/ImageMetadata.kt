package com.selnobex.tote.dbinterface

/**
 * Stays 0 for a dimension no tag has given.
 */
class ImageMetadata:UsbTypeMetadata {
    var width:Int = 0
    var height:Int = 0
}
