/*
 * One-method callback, usable as a lambda, through which ActivityAddRecords asks a tab to save its
 * record.
 */
package mic.app.gastosdiarios.activities;

/**
 * Saves the record being edited on one tab of ActivityAddRecords.
 */
@FunctionalInterface
public interface OnSaveListener {
    void save();
}
