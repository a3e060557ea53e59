/*
 * Runs one of six static calls, chosen by id, when the ja3 callback a() fires, passing the first
 * and second objects held since construction as its two arguments.
 */
package unnamed;

import ads_mobile_sdk.ff1;
import ads_mobile_sdk.h41;
import ads_mobile_sdk.ja3;
import ads_mobile_sdk.ll1;
import ads_mobile_sdk.nu2;
import ads_mobile_sdk.qs2;
import ads_mobile_sdk.ut2;
import ads_mobile_sdk.zf1;

public final class ActionDispatch implements ja3 {
    public final int id;
    public final h41 first;
    public final ads_mobile_sdk.xb second;

    public ActionDispatch(h41 first, ads_mobile_sdk.xb second, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void a() {
        // Each case casts first and second to the pair its callee takes, so the id must match the
        // objects given or a ClassCastException is thrown here; any id other than 0 to 4 reaches
        // the default.
        switch(id) {
            case 0:
                ff1.a((ll1) first, (ff1) second);
                return;
            case 1:
                ads_mobile_sdk.nh.a((nu2) first, (ads_mobile_sdk.nh) second);
                return;
            case 2:
                qs2.a((ll1) first, (qs2) second);
                return;
            case 3:
                ut2.a((nu2) first, (ut2) second);
                return;
            case 4:
                ads_mobile_sdk.xg.a((ll1) first, (ads_mobile_sdk.xg) second);
                return;
            default:
                zf1.a((nu2) first, (zf1) second);
                return;
        }
    }
}
