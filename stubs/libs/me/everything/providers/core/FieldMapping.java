/*
 * A small replacement of the me.everything providers library (me.everything:providers-android):
 * marks an entity's field with the content-provider column it is read from.
 */
package me.everything.providers.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldMapping {

    String columnName();

    PhysicalType physicalType();

    /** How the column is read from the cursor. */
    enum PhysicalType { Blob, Double, Float, Int, Long, String }
}
