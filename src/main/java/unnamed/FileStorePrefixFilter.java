/*
 * FilenameFilter that passes each directory and name, plus the prefix fixed at construction, to
 * FileStore.a and returns its answer as the accept result.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.FileStore;

import java.io.File;
import java.io.FilenameFilter;

public final class FileStorePrefixFilter implements FilenameFilter {

    public final String prefix;

    public FileStorePrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String str) {
        return FileStore.a(file, this.prefix, str);
    }
}
