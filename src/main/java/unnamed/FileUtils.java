/*
 * Two static helpers around file deletion and tree walking.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileSystemException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public abstract class FileUtils {
    /**
     * Only builds the exception and does not throw it; the message tells readers to look at
     * suppressed exceptions.
     */
    public static FileSystemException createDeleteException() {
        return new FileSystemException("Failed to delete one or more files. See suppressed exceptions for details.");
    }

    public static void walkTree(Path path, Set options, int maxDepth, FileVisitor visitor) throws IOException {
        // Delegates to Files.walkFileTree; a maxDepth of 0 visits only the start path.
        Files.walkFileTree(path, options, maxDepth, visitor);
    }
}
