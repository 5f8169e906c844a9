/*
 * Common supertype of every metadata result from RxMetaExtractor; it carries no data itself.
 */
package com.evritia.rxmetadatalib

open class RxMetaInfo{ }
