package com.selnobex.tote.utils.firmwareupdateutil

/**
 * Prefix shared by the update action strings, e.g. UPDATE_INIT is
 * "com.selnobex.tote.action.UPDATE_INIT".
 */
private const val PATH = "com.selnobex.tote.action."
val UPDATE_INIT = PATH + "UPDATE_INIT"
val UPDATE_JMICRON = PATH + "UPDATE_JMICRON"
val UPDATE_MCU = PATH + "UPDATE_MCU"
val UPDATE_FINISH = PATH + "UPDATE_FINISH"
