/*
 * One Comparator class covering eighteen unrelated orderings, chosen by the code fixed at
 * construction. compare casts both arguments to the type the code expects and delegates to a
 * static comparison method, except for code 16, which compares Doubles directly. A collection
 * sorted with one instance must hold only that code's element type, or compare throws
 * ClassCastException partway through the sort.
 */
package unnamed;

import androidx.constraintlayout.core.utils.GridCore;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

import mic.app.gastosdiarios.adapters.AdapterCardViews;
import mic.app.gastosdiarios.adapters.AdapterCardsConfig;
import mic.app.gastosdiarios.files.FileManager;
import mic.app.gastosdiarios.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios.fragments.FragmentReportByDate;
import mic.app.gastosdiarios.fragments.FragmentSettings;
import mic.app.gastosdiarios.fragments.FragmentTrends;
import mic.app.gastosdiarios.graphics.ViewCharts;
import mic.app.gastosdiarios.models.ModelCategoryWidth;
import mic.app.gastosdiarios.models.ModelLanguage;
import mic.app.gastosdiarios.models.ModelReportCategory;
import mic.app.gastosdiarios.models.ModelReportDouble;
import mic.app.gastosdiarios.models.ModelReportSimple;
import mic.app.gastosdiarios.models.ModelSection;
import mic.app.gastosdiarios.utils.IconFactory;

public final class SortComparator implements Comparator {
    // Selects which comparison is applied.
    public final int type;

    /**
     * The code is not validated; it only matters when compare runs.
     */
    public SortComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Codes 0, 1, 5, 6 and 12 all order ModelReportCategory values, but each through a
        // different method, so the ordering depends on the code and not only on the element type.
        switch (this.type) {
            case 0:
                return AdapterCardViews.compareReportCategories((ModelReportCategory) first, (ModelReportCategory) second);
            case 1:
                return AdapterCardsConfig.compareRowCategoriesByAmount((ModelReportCategory) first, (ModelReportCategory) second);
            // Codes 2, 3 and 4 all compare Files, through three different methods.
            case 2:
                return CrashlyticsReportPersistence.d((File) first, (File) second);
            case 3:
                return CrashlyticsReportPersistence.c((File) first, (File) second);
            case 4:
                return FileManager.compareLastModifiedDesc((File) first, (File) second);
            case 5:
                return FragmentReportByCategory.compareAmountDescending((ModelReportCategory) first, (ModelReportCategory) second);
            case 6:
                return FragmentReportByCategory.compareCategoryByName((ModelReportCategory) first, (ModelReportCategory) second);
            case 7:
                // Codes 7 to 10 form ascending and descending pairs over ModelReportSimple and
                // ModelReportDouble.
                return FragmentReportByDate.compareSimpleByDateAscending((ModelReportSimple) first, (ModelReportSimple) second);
            case 8:
                return FragmentReportByDate.compareSimpleByDateDescending((ModelReportSimple) first, (ModelReportSimple) second);
            case 9:
                return FragmentReportByDate.compareDoubleByDateAscending((ModelReportDouble) first, (ModelReportDouble) second);
            case 10:
                return FragmentReportByDate.compareDoubleByDateDescending((ModelReportDouble) first, (ModelReportDouble) second);
            case 11:
                return FragmentSettings.compareLanguagesByValue((ModelLanguage) first, (ModelLanguage) second);
            case 12:
                return FragmentTrends.compareTrendCategories((ModelReportCategory) first, (ModelReportCategory) second);
            case 13:
                return GridCore.d((String) first, (String) second);
            case 14:
                return IconFactory.compareSectionsByOrder((ModelSection) first, (ModelSection) second);
            case 15:
                return SessionReportingCoordinator.c((CrashlyticsReport.CustomAttribute) first, (CrashlyticsReport.CustomAttribute) second);
            // Double.compareTo is a total order: NaN sorts above every value and -0.0 below 0.0,
            // and 1.5 against 2.0 gives a negative result. A null element throws
            // NullPointerException on unboxing.
            case 16:
                return ((Double) first).compareTo((Double) second);
            // Code 17 and any value outside 0 to 16 compare ModelCategoryWidth, so an unknown code
            // used on other element types fails with ClassCastException.
            default:
                return ViewCharts.compareCategoryWidths((ModelCategoryWidth) first, (ModelCategoryWidth) second);
        }
    }
}
