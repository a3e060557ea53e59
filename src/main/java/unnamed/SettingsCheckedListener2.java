/*
 * Radio group listener that forwards each checked change, with the group and checkedId unchanged,
 * to one of five static handlers picked by id.
 */
package unnamed;

import android.widget.RadioGroup;

import mic.app.gastosdiarios.activities.ActivityDropboxSettings;
import mic.app.gastosdiarios.fragments.FragmentSettings;

public final class SettingsCheckedListener2 implements RadioGroup.OnCheckedChangeListener {
    public final int id;
    /**
     * Must be a FragmentSettings for ids 0 to 3 and an ActivityDropboxSettings for every other id.
     */
    public final Object target;

    public SettingsCheckedListener2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id field picks the handler and is unrelated to checkedId, which identifies the radio
        // button the group reports as newly checked.
        switch(id) {
            case 0:
                FragmentSettings.N((FragmentSettings) target, group, checkedId);
                return;
            case 1:
                FragmentSettings.T((FragmentSettings) target, group, checkedId);
                return;
            case 2:
                FragmentSettings.P((FragmentSettings) target, group, checkedId);
                return;
            case 3:
                FragmentSettings.S((FragmentSettings) target, group, checkedId);
                return;
            default:
                ActivityDropboxSettings.p((ActivityDropboxSettings) target, group, checkedId);
                return;
        }
    }
}
