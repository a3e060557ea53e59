/*
 * Stateless static helpers for java.nio file work. Two build FileSystemException values with fixed
 * messages for callers to throw, one resolves a relative path and one creates directories.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class FileOperationsHelper {
   public FileOperationsHelper() {
   }

   public static FileSystemException recursiveDeleteException(String file) {
      return new FileSystemException(file, null, "can't delete recursively");
   }

   public static FileSystemException deleteFailedException(String file) {
      return new FileSystemException(
         file, null, "failed to delete one or more files; see suppressed exceptions for details"
      );
   }

   public static Path resolvePath(FileSystem fileSystem, String[] more) {
      // Resolves against ".", so the result stays relative and is not normalized; for example,
      // more of {"a", "b"} yields ./a/b where / is the separator.
      return fileSystem.getPath(".", more);
   }

   public static void noOpP() {
   }

   public static void createDirectories(Path path, FileAttribute<?>[] arr) throws IOException {
      // Also creates any missing parent directories and does not fail when the directory already
      // exists; other failures surface as IOException.
      Files.createDirectories(path, arr);
   }
}
