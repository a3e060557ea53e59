/*
 * Guava Function that, for each input, calls a static helper on ImmutableNetwork or
 * ImmutableValueGraph with the captured graph and node plus that input.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.graph.ArchetypeGraph;
import com.google.common.graph.ImmutableNetwork;
import com.google.common.graph.ImmutableValueGraph;
import com.google.common.graph.Network;
import com.google.common.graph.ValueGraph;

public final class GraphTransformFunction implements Function {

  public final int switchingField;
  public final ArchetypeGraph graph;
  public final Object node;

  public GraphTransformFunction(ArchetypeGraph archetypeGraph, Object obj, int i) {
    this.switchingField = i;
    this.graph = archetypeGraph;
    this.node = obj;
  }

  @Override // com.google.common.base.Function
  public final Object apply(Object obj) {
    // Code 0 requires the graph to be a Network and any other code requires a ValueGraph;
    // otherwise the cast throws ClassCastException.
    switch (this.switchingField) {
      case 0:
        return ImmutableNetwork.j((Network) this.graph, this.node, obj);
      default:
        return ImmutableValueGraph.h((ValueGraph) this.graph, this.node, obj);
    }
  }
}
