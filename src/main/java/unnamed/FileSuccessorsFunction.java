/*
 * Gives a graph traversal each File node's successors via Files.a; a non-File node fails the cast.
 */
package unnamed;

import com.google.common.graph.SuccessorsFunction;
import com.google.common.io.Files;

import java.io.File;

public final class FileSuccessorsFunction implements SuccessorsFunction {
    @Override
    public final Iterable successors(Object node) {
        return Files.a((File) node);
    }
}
