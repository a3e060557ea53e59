/*
 * Guava Predicate whose test depends on id. Id 0 accepts ClassPath.ClassInfo entries that are
 * top-level, and any other id accepts Class objects that are interfaces.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.reflect.ClassPath;

public final class ClassFilter implements Predicate {

    public final int id;

    public ClassFilter(int i) {
        this.id = i;
    }

    @Override
    public final boolean apply(Object obj) {
        int i = this.id;
        switch (i) {
            case 0:
                ClassPath.ClassInfo classInfo = (ClassPath.ClassInfo) obj;
                return classInfo.isTopLevel();
            default:
                // Passing the wrong element type for the chosen id throws ClassCastException from
                // this cast.
                Class cls = (Class) obj;
                return cls.isInterface();
        }
    }
}
