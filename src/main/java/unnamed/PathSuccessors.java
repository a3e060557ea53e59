/*
 * Supplies graph successors for Path nodes by returning what MoreFiles.a yields for each node; a
 * node that is not a Path throws ClassCastException.
 */
package unnamed;

import com.google.common.graph.SuccessorsFunction;
import com.google.common.io.MoreFiles;

import java.nio.file.Path;

public final class PathSuccessors implements SuccessorsFunction {
   @Override
   public final Iterable successors(Object node) {
      return MoreFiles.a((Path)node);
   }
}
