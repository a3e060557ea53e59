/*
 * Adapts nine kinds of delegate to Guava's Function interface, with mode deciding how delegate is
 * cast and how the input is applied to it. The cases cover graph endpoint pairs, string escaping,
 * map-entry transformation, multimap lookup and several ads SDK types. Both delegate and input are
 * cast per mode, so a type mismatch raises ClassCastException when apply runs, not at
 * construction.
 */
package unnamed;

import ads_mobile_sdk.ci2;
import ads_mobile_sdk.nl0;
import ads_mobile_sdk.oi2;
import ads_mobile_sdk.p43;
import ads_mobile_sdk.s43;
import ads_mobile_sdk.sh3;
import ads_mobile_sdk.v43;

import com.google.common.base.Function;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.escape.Escaper;
import com.google.common.graph.AbstractValueGraph;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.ValueGraph;

import java.util.Map;

public final class MultiTypeFunction implements Function {
    public final Object delegate;
    // Selects how the delegate is applied to the input.
    public final int mode;

    public MultiTypeFunction(Object delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final Object apply(Object value) {
        // Mode 3 returns the Multimap's collection for the key, which Guava gives as empty rather
        // than null when the key is absent. Mode 5 casts the input to Void, so null is the only
        // value it accepts. The default branch covers mode 8 and above.
        switch (mode) {
            case 0:
                return AbstractValueGraph.g(
                        (ValueGraph) delegate,
                        (EndpointPair) value
                );
            case 1:
                return ((Escaper) delegate).escape(
                        (String) value
                );
            case 2:
                return Maps.d(
                        (Maps.EntryTransformer) delegate,
                        (Map.Entry) value
                );
            case 3:
                return ((Multimap) delegate).get(
                        value
                );
            case 4:
                return ((ads_mobile_sdk.jg) delegate).a(
                        (String) value
                );
            case 5:
                return s43.a(
                        (p43) delegate,
                        (Void) value
                );
            case 6:
                return ((sh3) delegate).a(
                        (nl0) value
                );
            case 7:
                return ((oi2) delegate).a(
                        (ci2) value
                );
            default:
                return ((v43) delegate).a(
                        (p43) value
                );
        }
    }
}
