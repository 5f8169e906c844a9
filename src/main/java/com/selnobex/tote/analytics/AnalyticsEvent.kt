/*
 * Declares a marker interface with no members to implement.
 */
package com.selnobex.tote.analytics

interface AnalyticsEvent
