/*
 * A small replacement of the me.everything providers library (me.everything:providers-android):
 * the base of the row types; their @FieldMapping fields are filled from a cursor row.
 */
package me.everything.providers.core;

public abstract class Entity {
}
