/*
 * Static one-call wrappers: marking an ACL entry builder as ALLOW, creating a FileSystemException
 * for a file string, and turning on StrictMode detection of unbuffered I/O in a thread policy
 * builder.
 */
package unnamed;

import android.os.StrictMode;

import java.nio.file.FileSystemException;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryType;

public abstract class SystemApiHelper2 {
    public static AclEntry.Builder setAllowType(AclEntry.Builder builder) {
        return builder.setType(AclEntryType.ALLOW);
    }

    public static FileSystemException newFileSystemException(String str) {
        return new FileSystemException(str);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
