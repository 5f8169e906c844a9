/*
 * Seek origins matching ParagonFile.seek's position codes 0, 1 and 2.
 */
package com.evritia.exiv2jni

enum class Position {
    Beginning,
    Current,
    End
}
