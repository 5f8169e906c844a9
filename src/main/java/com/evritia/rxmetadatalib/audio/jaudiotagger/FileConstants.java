/*
 * Single-bit masks for bits 0 to 7 of a byte, used to test flags without magic numbers; each is
 * the previous mask shifted left by one, so BIT3 is 8 and BIT7 is 128.
 */
package com.evritia.rxmetadatalib.audio.jaudiotagger;

/**
 * Various constsant for reading files to avoid magic numbers
 */
public interface FileConstants
{
    //powers of 2 
    public static final int BIT0  = 1;            // 0001
    public static final int BIT1  = BIT0 << 1;    // 0010
    public static final int BIT2  = BIT1 << 1;    // 0100
    public static final int BIT3  = BIT2 << 1;    // 1000
    public static final int BIT4  = BIT3 << 1;    // 10000
    public static final int BIT5  = BIT4 << 1;    // 100000
    public static final int BIT6  = BIT5 << 1;    // 1000000
    public static final int BIT7  = BIT6 << 1;    // 10000000
}
